/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a callback. */
package com.dradenor.zms.callback;

import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
public interface ICreatePushStreamCallback {
    void onResult(ZmsEngineOutputStream zmsEngineOutputStream);
}
