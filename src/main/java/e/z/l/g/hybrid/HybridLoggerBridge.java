/*
 * Sends hybrid-layer error and warning messages to Logger2 under the fixed tag HybridLoggerImpl.
 */
package e.z.l.g.hybrid;

import com.syronix.export.IHybridLoggerProvider;

import app.common.log.Logger2;

/**
 * android 日志打印
 **/
public class HybridLoggerBridge implements IHybridLoggerProvider {

    @Override
    public void e(String message) {
        Logger2.error("HybridLoggerImpl", message);
    }

    @Override
    public void w(String message) {
        Logger2.warn("HybridLoggerImpl", message);
    }
}
