package evaluate.engine;

import app.core.voice.evaluate.cloud.engine.OnlineEvaluator;

/**
 * Errors after which the engine reconnects: the cloud evaluator's connection and stream errors.
 */
public class ErrorCodes {
    public static boolean isReconnectable(int errNo) {
        return OnlineEvaluator.isStopErrorCode(errNo);
    }
}
