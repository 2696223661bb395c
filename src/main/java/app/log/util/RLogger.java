/*
 * Static shortcuts that pass a format pattern and its arguments, at error or debug level, to one
 * shared logger named "RLog".
 */
package app.log.util;

import com.dradenor.log.Logger;

import app.report.LoggerFactory;

public class RLogger {

    public static final Logger LOGGER = LoggerFactory.getLogger("RLog");

    public static void error(String pattern, Object... vars) {
        LOGGER.e(pattern, vars);
    }

    public static void debug(String pattern, Object... vars) {
        LOGGER.d(pattern, vars);
    }

}
