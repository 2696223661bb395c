/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a callback. */
package com.dradenor.zms.callback;

public interface IMediaInfoCallback {
    void onMediaInfo(int code, String info);
}
