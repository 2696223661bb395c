/*
 * Implements ILogger with methods that discard every message, for places where no log output is
 * wanted.
 */
package app.audio.data;

import com.syronix.iot.union.appcommoninter.ILogger;

/**
 * ClassName       DefaultLogger
 * Description     空日志类，符合合约
 */
public class DefaultLogger implements ILogger {

    @Override
    public void log(String msg) {
    }

    @Override
    public void error(String msg) {
    }
}
