/*
 * Owns the one dispatcher shared by LogFacade and every TagLogger. init adds a logcat printer only
 * when the config is enabled, but always applies the configured stack depth.
 */
package app.report;

import androidx.annotation.NonNull;

import com.dradenor.log.Logger;

public class LoggerFactory {
    public static final LogDispatcher logger = new LogDispatcher();

    public static Logger getLogger(final String tag) {
        // Each call creates a new TagLogger bound to the shared dispatcher.
        return new TagLogger(tag, logger);
    }

    public static void init(@NonNull final LogConfig config) {
        if (config.isEnabled()) {
            logger.addPrinter(new LogcatPrinter());
        }
        logger.setStackDepth(config.getStackDepth());
    }
}
