/*
 * Measures startup time through ViewStateManager states and derives a splash delay from it.
 * markAppStart clears state 1 and markInitActivityStart clears state 2; after markAppStart the
 * next getElapsedTime reads state 1 once, and every other read uses state 2. getSplashDelay calls
 * getElapsedTime, so it consumes that one-time application read.
 */
package app.startup2;

import app.common.ViewStateManager;

/**
 *  用来计算APP、INIT的启动时长
 */

public final class StartupTimer {
    public static final StartupTimer instance = new StartupTimer();
    public static boolean isAppLaunch;

    private StartupTimer() {

    }

    /**
     * 获取开屏延迟时间
     */
    public final long getSplashDelay() {
        long delay = 2000L;
        // Example: 500 ms elapsed gives a delay of 1500; an elapsed time of 2000 ms or more leaves
        // the full 2000 rather than zero.
        long splashDelay = delay - getElapsedTime();
        if (splashDelay > 0) {
            delay = splashDelay;
        }
        return delay;
    }

    /**
     * 获取启动耗时
     */
    public final long getElapsedTime() {
        long time = 0;
        if (isAppLaunch) {
            // Clearing the flag here means only the first read after markAppStart measures the
            // application state.
            isAppLaunch = false;
            time = ViewStateManager.INSTANCE.getState(1).recordElapsed("app-application ");
        } else {
            time = ViewStateManager.INSTANCE.getState(2).recordElapsed("app-init-activity ");
        }
        return time;
    }

    /**
     * 标记APP 启动
     */
    public final void markAppStart(){
        isAppLaunch = true;
        ViewStateManager.INSTANCE.removeState(1);
    }

    /**
     * 标记InitActivity启动
     */
    public final void markInitActivityStart(){
        ViewStateManager.INSTANCE.removeState(2);
    }
}
