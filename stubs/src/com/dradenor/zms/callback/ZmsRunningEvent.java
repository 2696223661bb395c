/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): engine events, each ignored unless overridden. */
package com.dradenor.zms.callback;

import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

public abstract class ZmsRunningEvent {
    public void onZmsEngineSuccess(ZmsEngine engine) {}
    public void onZmsEngineFailed(ZmsEngine engine, int code, String err) {}
    public void onReleaseEngineFinished(ZmsEngine engine) {}
    public void onAccMobileRxTip(ZmsEngine engine, long rx) {}
    public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamDisconnect(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamReconnected(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream stream, int code, String errInfo) {}
    public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamFrameDetail(ZmsEngine engine, ZmsEngineInputStream stream, String detail) {}
    public void onInputStreamStartSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream stream, int width, int height) {}
    public void onInputStreamSetStreamChangeSuccess(ZmsEngine engine, ZmsEngineInputStream stream, ZmsEngineStreamMode mode) {}
    public void onInputStreamSetStreamModeDisconnect(ZmsEngine engine, ZmsEngineInputStream stream) {}
    public void onInputStreamSetStreamModeFailed(ZmsEngine engine, ZmsEngineInputStream stream, ZmsEngineStreamMode mode, int code, String errInfo) {}
    public void onOutputStreamConnected(ZmsEngine engine, ZmsEngineOutputStream stream) {}
    public void onOutputStreamConnFailed(ZmsEngine engine, ZmsEngineOutputStream stream) {}
    public void onOutputStreamDisconnect(ZmsEngine engine, ZmsEngineOutputStream stream) {}
    public void onOutputStreamReconnected(ZmsEngine engine, ZmsEngineOutputStream stream) {}
    public void onOutputStreamFailed(ZmsEngine engine, ZmsEngineOutputStream stream, int code, String errInfo) {}
    public void onOutputStreamSetStreamModeDisconnect(ZmsEngine engine, ZmsEngineOutputStream stream) {}
    public void onOutputStreamSetStreamModeFailed(ZmsEngine engine, ZmsEngineOutputStream stream, ZmsEngineStreamMode mode, int code, String errInfo) {}
    public void onOutputStreamSetStreamModeSuccess(ZmsEngine engine, ZmsEngineOutputStream stream, ZmsEngineStreamMode mode) {}
    public void onPreviewSuccess(ZmsEngine engine, ZmsEnginePreview preview) {}
    public void onPreviewFailed(ZmsEngine engine, ZmsEnginePreview preview, int code, String err) {}
    public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {}
}
