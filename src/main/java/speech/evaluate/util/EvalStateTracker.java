/*
 * Tracks which lifecycle reports have already been sent for one evaluation request and forwards
 * only the first of each to NlogEvents, keyed on the attached RequestConfig. The tag is sent as
 * the service type and mode is sent as evaluatorNum. A bit in stateFlags marks each sent state.
 * Fail, cancel and pause share one guard, so only the first of the three is reported, while init,
 * success and the destroy report each guard only themselves. Blocked fail, cancel, pause and init
 * calls append a status code to StatusCache instead, while repeated success and destroy calls do
 * nothing. setEngine must run before reporting, or report sends only the status string under the
 * unknown-operation key.
 */
package speech.evaluate.util;

import com.dradenor.voice.v1.evaluate.Constant;
import app.cache.StatusCache;
import voice.evaluate.zyb.config.RequestConfig;

/**
 * 评测上报工具
 *
 */

public class EvalStateTracker {

    // 数据来源
    public final String tag;
    // 上报的 evaluatorNum
    public int mode = 1;
    // 评测请求
    public RequestConfig engine;
    // 标注请求的状态
    public int stateFlags = 0;

    // 标志位的bit位
    private static final int
            FLAG_INIT = 0x1,
            FLAG_CANCEL = 0x2,
            FLAG_PAUSE = 0x4,
            FLAG_FAIL = 0x8,
            FLAG_CANCEL_EXTRA = 0x10,
            FLAG_SUCCESS = 0x20;

    public EvalStateTracker(String tag) {
        this.tag = tag;
    }

    public void reportCancelExtra() {
        // 已经报告过了
        if ((stateFlags & FLAG_CANCEL_EXTRA) != 0) {
            return;
        }

        // Because this flag is set first, later fail, cancel and pause keys carry the "Extra"
        // suffix from withExtraSuffix.
        stateFlags |= FLAG_CANCEL_EXTRA;
        reportWithDefaults(Constant.DESTROY);
    }

    public void reportFail(int errCode, String errMsg) {
        // Any one of cancel, pause or fail blocks the other two, so a request gets a single
        // terminal report.
        if ((stateFlags & FLAG_CANCEL) != 0 || (stateFlags & FLAG_PAUSE) != 0 || (stateFlags & FLAG_FAIL) != 0) {
            StatusCache.getInstance().append("VOICE_STATUS", "24");
            return;
        }

        stateFlags |= FLAG_FAIL;

        StatusCache.getInstance().append("VOICE_STATUS", "24.1");

        report(withExtraSuffix(Constant.FAIL), errCode, errMsg);
    }

    public void reportCancel() {
        if ((stateFlags & FLAG_CANCEL) != 0 || (stateFlags & FLAG_PAUSE) != 0 || (stateFlags & FLAG_FAIL) != 0) {
            StatusCache.getInstance().append("VOICE_STATUS", "22");
            return;
        }
        stateFlags |= FLAG_CANCEL;

        StatusCache.getInstance().append("VOICE_STATUS", "22.1");
        reportWithDefaults(withExtraSuffix(Constant.CANCEL));
    }

    public void reportPause() {
        if ((stateFlags & FLAG_FAIL) != 0 || (stateFlags & FLAG_CANCEL) != 0 || (stateFlags & FLAG_PAUSE) != 0) {
            StatusCache.getInstance().append("VOICE_STATUS", "23");
            return;
        }

        stateFlags |= FLAG_PAUSE;

        StatusCache.getInstance().append("VOICE_STATUS", "23.1");
        reportWithDefaults(withExtraSuffix(Constant.SUCCESS));
    }

    public void reportSuccess() {
        // 已经报告过了
        if ((stateFlags & FLAG_SUCCESS) != 0) {
            return;
        }

        stateFlags |= FLAG_SUCCESS;
        reportWithDefaults("sucCallback");
    }

    public void reportInit() {
        if ((stateFlags & FLAG_INIT) != 0) {
            StatusCache.getInstance().append("VOICE_STATUS", "21");
            return;
        }

        StatusCache.getInstance().append("VOICE_STATUS", "21.1");

        stateFlags |= FLAG_INIT;
        reportWithDefaults(Constant.START);
    }


    public void reportWithDefaults(String state) {
        report(state, 0, "");
    }

    /**
     * With no engine, getSusRatioKey(null) yields "VoiceUnknownOperation", and only the
     * accumulated VOICE_STATUS string is sent.
     */
    public void report(String state, int errCode, String errMsg) {
        if (engine == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "20");
            NlogEvents.sendNlogStat(NlogEvents.getSusRatioKey(this.engine), "VOICE_STATUS", StatusCache.getInstance().getVoiceStatus());
        }else {
            NlogEvents.reportEvaluateOrStatus(engine, state, errCode, errMsg, tag, mode);
        }

    }

    // 已上报销毁后，key 追加 "Extra"
    public final String withExtraSuffix(String state) {
        // For example, after reportCancelExtra a later reportCancel sends the cancel constant
        // followed by "Extra".
        return (stateFlags & FLAG_CANCEL_EXTRA) != 0 ? state + "Extra" : state;
    }

    public void setMode(int evaluatorNum) {
        this.mode = evaluatorNum;
    }

    public void setEngine(RequestConfig requestConfig) {
        this.engine = requestConfig;
    }
}
