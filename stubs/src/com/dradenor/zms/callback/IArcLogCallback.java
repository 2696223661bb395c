/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a callback. */
package com.dradenor.zms.callback;

public interface IArcLogCallback {
    void onArcLog(String msg);
}
