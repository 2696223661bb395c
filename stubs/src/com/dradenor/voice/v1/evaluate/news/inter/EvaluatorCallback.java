/* STAND-IN of the vendor speech SDK (not served): what an evaluator reports to its engine. */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EvaluatorCallback {
    void onReady(Evaluator evaluator);
    void onEnd(Evaluator evaluator, int stat);
    void onError(Evaluator evaluator, int errNo, String errMsg);
    void onResult(Evaluator evaluator, EvaluateResponse response);
    void onResultV2(Evaluator evaluator, EvaluateResponse response, String json);
}
