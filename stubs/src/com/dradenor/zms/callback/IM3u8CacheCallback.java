/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a callback. */
package com.dradenor.zms.callback;

public interface IM3u8CacheCallback {
    void onResult(int code, String msg);
}
