/*
 * Sends payment statistics to logging services looked up through ServiceFactory: key/value events
 * go through the nlog services and error events through the rlog service. logStart stores the
 * order id and setPayInfo stores the payment info in static fields, and later logFail and logError
 * calls attach them, so they belong to the latest payment started. Channel codes are turned into
 * names through channelName, and each send is skipped when its service lookup returned null.
 */
package pay.stats;

import androidx.annotation.Nullable;

import com.syronix.nlog.api.IDeprecatedNlogService;
import com.syronix.nlog.api.INlogService;
import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.dradenor.router.ServiceFactory;

import pay.sdk.PayConfig;

public class PayStats {

    /**
     * Looked up once when the class loads; each may be null, which is why every send checks first.
     */
    public static IRLogService rlogService = ServiceFactory.f(IRLogService.class);
    public static INlogService nlogService = ServiceFactory.f(INlogService.class);
    public static IDeprecatedNlogService deprecatedNlogService = ServiceFactory.f(IDeprecatedNlogService.class);

    /**
     * Shared static state, empty until logStart or setPayInfo sets it, and never reset here.
     */
    public static String orderId = "";
    public static String payInfo = "";

    public static void logNlogEvent(String event, int channel, String source, String... params) {
        // The base params are key, value pairs, and callers append their own params in the same
        // order. Example: logCancel(2, "s") sends eight strings, starting payChannel, wechat,
        // source, s.
        String[] baseParams = new String[]{
                "payChannel", channelName(channel),
                "source", source,
                "paySdkVer", "1.0.4-beta-1",
                "payAppid", PayConfig.getInstance().getChannelInfo()
        };
        if (nlogService != null) {
            nlogService.onNlogStatEvent(event, 100, concatArrays(baseParams, params));
        }
    }

    /**
     * Params are passed through unchanged, without the base channel, source and app fields.
     */
    public static void logDeprecatedEvent(String event, String... params) {
        if (deprecatedNlogService != null) {
            deprecatedNlogService.onNlogStatEvent(event, 100, params);
        }
    }

    public static void logError(String event, int channel, String source, int code, String msg) {
        // The error event carries the code and uses msg as its reason. ext1 packs channel, source,
        // SDK version, app id and payInfo into one comma-separated string, and the content is the
        // stored orderId.
        CommonBaseEvent rlog = new AppErrorEvent(event, code);
        rlog.setErrorReason(msg);
        rlog.setExt1("payChannel:" + channelName(channel)
                + ",source" + source
                + ",paySdkVer:1.0.4-beta-1"
                + ",payAppid:" + PayConfig.getInstance().getChannelInfo()
                + ",payInfo:" + payInfo
        );
        rlog.setContent(orderId);
        if (rlogService != null) {
            rlogService.send(rlog);
        }
    }

    /**
     * When exactly one array is null, the other array itself is returned rather than a copy; null
     * is returned only when both are null. Example: eight base strings plus eight fail params give
     * a new 16-element array with the base strings first.
     */
    public static String[] concatArrays(@Nullable String[] a, @Nullable String[] b) {
        if (a == null && b == null) {
            return null;
        }

        if (a == null) {
            return b;
        }

        if (b == null) {
            return a;
        }

        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    public static String channelName(int channel) {
        // Any code not listed maps to "UN_KNOW".
        String channelName = "UN_KNOW";
        switch (channel) {
            case 1:
                channelName = "ali";
                break;
            case 2:
                channelName = "wechat";
                break;
            case 3:
                channelName = "qq";
                break;
            case 9:
                channelName = "xuebi";
                break;
            case 12:
                channelName = "cmb";
                break;
            case 15:
                channelName = "jd";
                break;
            case 26:
                channelName = "huawei";
                break;
            case 1121:
                channelName = "wechatSign";
                break;
            case 1223:
                channelName = "aliPeriod";
                break;
        }
        return channelName;
    }

    public static void setPayInfo(String payInfo) {
        PayStats.payInfo = payInfo;
    }

    public static void logCancel(int channel, String source) {
        logNlogEvent("zybpay_cancel", channel, source);
    }

    public static void logFail(int channel, String source, int errCode, String errDesc) {
        // A failure goes to both services: an rlog error event and an nlog event that adds the
        // code, the description, the stored orderId and payInfo.
        logError("zybpay_fail", channel, source, errCode, errDesc);
        logNlogEvent("zybpay_fail", channel, source,
                "payErrCode", errCode + "",
                "payErrDesc", errDesc,
                "orderId", orderId,
                "payInfo", payInfo
        );
    }

    public static void logStart(int channel, String source, String orderId) {
        // The id is stored before the start event so that later failure logs for this payment can
        // attach it.
        PayStats.orderId = orderId;
        logNlogEvent("zybpay_start", channel, source, "orderId", orderId);
    }

    public static void logSuccess(int channel, String source) {
        logNlogEvent("zybpay_success", channel, source);
    }
}
