/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a capture source; it cannot start without the native engine. */
package com.dradenor.zms.avsource;

public class ZmsVideoSource {
    public void start(ZmsAVSourceManager.ResultCallback callback) {
        callback.onResult(-1, "native streaming engine not available");
    }

    public void stop() {}
}
