/*
 * Turns each raw server message of a cloud evaluation into an EvaluateResponse and delivers it to
 * the caller's callback, relying on the base cloud evaluator for config, status, reporter,
 * saveResult, updateStatus and handleError. Whether a message is forwarded and whether it counts
 * as final depends on the operation type, on WebSocket versus HTTP transport and on realTimeMode.
 * A successful final result also closes the round's timing and resets its error counters.
 */
package app.base.speech.engine.adapter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;

import app.support.ErrorReporter;
import voice.evaluate.upload.UploadResultData;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;

import org.json.JSONObject;

/**
 * 管理云端评测场景的信令解析
 */
public class OnlineEvaluator extends app.core.voice.evaluate.cloud.engine.OnlineEvaluator {
    @Override
    public void handleResponse(UploadResultData uploadResult, EvaluatorCallback evaluatorCallback) {

        try {
            JSONObject jsonObject = new JSONObject(uploadResult.rawMsg);
            int code = jsonObject.optInt("status", 0);
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = uploadResult.rawMsg;
            response.resultSource = "Zyb_Cloud";
            response.status = code;
            // Operation type 0 uses the forwarding rules below; any other type forwards every
            // message and sets status to 3 directly.
            int signal = config.getOperationType();
            boolean isReallyFinal = true;
            if (signal == 0) {
                if (config.zybRequestConfig.isUseWebSocket()) {
                    isReallyFinal = (jsonObject.optInt("is_final") == 1);
                    // Over WebSocket, partial results pass only in realTimeMode, while a non-zero
                    // status passes even when not final.
                    if (isReallyFinal || config.realTimeMode || code != 0) {
                        response.isSuccess = isReallyFinal;
                        sendResult(evaluatorCallback, response, uploadResult.rawMsg);
                        updateStatus(response, isReallyFinal);
                    }
                } else {
                    // 使用Http时数据全为最终结果
                    response.isSuccess = true;
                    sendResult(evaluatorCallback, response, uploadResult.rawMsg);
                    updateStatus(response, true);
                }
            } else {
                response.isSuccess = true;
                this.status = 3;
                // isSuccess stays true unless WebSocket realtime mode makes it follow is_final; in
                // every other case isReallyFinal also stays true.
                if (config.zybRequestConfig.isUseWebSocket() && config.realTimeMode) {
                    isReallyFinal = (jsonObject.optInt("is_final") == 1);
                    response.isSuccess = isReallyFinal;
                }
                sendResult(evaluatorCallback, response, uploadResult.rawMsg);
            }

            saveResult(uploadResult, isReallyFinal, response);
            // Status 20 counts as success as well as 0, and the reset of errorCount and
            // firstSendDataTime prepares the next request.
            if (isReallyFinal && EvaluateUtils.isSuccessStatus(response.status)) {
                config.setReceiveResultTime(System.currentTimeMillis());
                EvalLogUtil.logEvent("voice_evaluate_result", config, "ZybOnlineEvaluator", System.currentTimeMillis());
                reporter.reportPause();

                NlogEvents.reportTotalTime(config);
                config.reqContext.errorCount = 0;
                config.firstSendDataTime = 0L;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            // Parse or callback failures are passed on as error 17 with the exception text.
            handleError(17, "ZybOnlineEvaluator," + e.getMessage(), evaluatorCallback);
        }

    }

    public final void sendResult(EvaluatorCallback evaluatorCallback, EvaluateResponse response, String text) {
        // Failure statuses are sent to the reporter here only over HTTP transport.
        if (!EvaluateUtils.isSuccessStatus(response.status) && !config.zybRequestConfig.isUseWebSocket()) {
            reporter.reportFail(response.status, "" + response.resultOrigin);
        }
        evaluatorCallback.onResultV2(this, response, text);
    }

    @Override
    public int mapErrorCode(int errorCode) {
        // Cloud codes are shifted by a fixed 10000, e.g. 5 becomes 10005.
        return errorCode + 10000;
    }
}
