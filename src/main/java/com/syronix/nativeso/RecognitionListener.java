/*
 * Callbacks for recognition progress: partial and final hypothesis strings, errors and timeouts.
 */
package com.syronix.nativeso;

public interface RecognitionListener {
    void onPartialResult(String hyp);

    void onResult(String hyp);

    void onError(Exception e);

    void onTimeout();
}
