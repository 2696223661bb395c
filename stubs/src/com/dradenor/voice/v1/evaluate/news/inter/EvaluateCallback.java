/* STAND-IN of the vendor speech SDK (not served): the app's callback of an evaluation request. */
package com.dradenor.voice.v1.evaluate.news.inter;

public interface EvaluateCallback extends EngineCallback, RecorderCallback {
}
