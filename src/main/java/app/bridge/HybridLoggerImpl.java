/*
 * Sends page-load messages to Logger under one tag: load start at debug level and load finish at
 * warn level.
 */
package app.bridge;

import app.log.init.Logger;
import hybrid.router.NavigationListener;

public class HybridLoggerImpl implements NavigationListener{
    @Override
    public void onLoadStart(String message) {
        Logger.debug("HybridLoggerImpl",message);
    }

    @Override
    public void onLoadFinish(String message) {
        Logger.warn("HybridLoggerImpl",message);

    }
}
