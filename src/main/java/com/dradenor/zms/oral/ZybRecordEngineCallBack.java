/*
 * Wraps a caller's IZybRecordEngineCallBack: each event is first logged through nativePrintLog
 * with its code and message, then forwarded unchanged if a callback was given. ZybRecordEngine
 * hands this wrapper, not the raw callback, to nativeInitRecorderSDK, so every event is logged
 * even when the caller passed null.
 */
package com.dradenor.zms.oral;

public class ZybRecordEngineCallBack implements IZybRecordEngineCallBack {
    /**
     * May be null, in which case events are only logged.
     */
    private final IZybRecordEngineCallBack callBack;

    public ZybRecordEngineCallBack(IZybRecordEngineCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void OnFirstFrameReceive(int code, String msg){
        ZybRecordEngine.nativePrintLog("OnFirstFrameReceive----->" + "code:" + code + " msg:" + msg);
        if(callBack != null) {
            callBack.OnFirstFrameReceive(code, msg);
        }
    }
    @Override
    public void OnInitRecorderSDKResult(int code, String msg){
        ZybRecordEngine.nativePrintLog("InitRecorderSDKResult----->" + "code:" + code + " msg:" + msg);
        if(callBack != null) {
            callBack.OnInitRecorderSDKResult(code, msg);
        }
    }
    @Override
    public void OnStartRecordResult(int code, String msg){
        ZybRecordEngine.nativePrintLog("OnStartRecordResult----->" + "code:" + code + " msg:" + msg);
        if(callBack != null) {
            callBack.OnStartRecordResult(code, msg);
        }
    }
    /**
     * The log line includes both paths, so a stop result can be traced from the native log alone.
     */
    @Override
    public void OnStopRecordResult(int code, String filepath, String jpegpath){
        ZybRecordEngine.nativePrintLog("OnStopRecordResult----->" + "code:" + code + ",filepath:" + filepath+",jpegpath:"+jpegpath);
        if(callBack != null) {
            callBack.OnStopRecordResult(code, filepath, jpegpath);
        }
    }

    @Override
    public void OnCameraOpenError(String msg) {
        ZybRecordEngine.nativePrintLog("OnCameraOpenError----->"  + "msg: " + msg);
        if(callBack != null) {
            callBack.OnCameraOpenError(msg);
        }
    }
}
