/* STAND-IN of the vendor speech SDK (not served): the app's callback of a recognition request. */
package com.dradenor.voice.v1.evaluate.news.inter;

public interface RecognitionCallback extends EngineCallback, RecorderCallback {
}
