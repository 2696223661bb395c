/* STAND-IN of the vendor speech SDK (not served): what an engine reports to the app. */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EngineCallback {
    void onReady();
    void onError(int errCode, String errMsg);
    void onResult(EvaluateResponse response);
    void onResultV2(String result);
    void onEnd();
    void onReconnect();
}
