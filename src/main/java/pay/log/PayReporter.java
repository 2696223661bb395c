/*
 * Sends payment statistics to up to three logging services, looked up from ServiceLocator when the
 * class loads. Legacy events go straight to the deprecated service. Structured events are built by
 * reportPayEvent, which puts channel, entry, version and app-id pairs ahead of the caller's
 * key/value pairs. Failures also go to the error service through reportPayError. orderId is shared
 * static state set by reportOrderId and attached to later failure reports, so the order of calls
 * decides which order a failure is tied to.
 */
package pay.log;

import androidx.annotation.Nullable;

import app.checks.ServiceLocator;
import com.syronix.nlog.api.IDeprecatedNlogService;
import com.syronix.nlog.api.INlogService;
import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;

import h.a0.pay.PaySdkConfig;

/**
 * 支付错误内参统计
 */
public class PayReporter {
    /**
     * Each service is resolved once at class initialisation; every send checks for null, so a
     * service that did not resolve just drops its events.
     */
    public static IRLogService rlogService = ServiceLocator.getService(IRLogService.class);
    public static INlogService nlogService = ServiceLocator.getService(INlogService.class);
    public static IDeprecatedNlogService deprecatedNlogService = ServiceLocator.getService(IDeprecatedNlogService.class);

    /**
     * keyValue holds alternating keys and values, e.g. "type", "2", "source", followed by the
     * source name.
     */
    public static void reportDeprecatedEvent(String eventId, String... keyValue) {
        IDeprecatedNlogService deprecatedNlogService = PayReporter.deprecatedNlogService;
        if (deprecatedNlogService != null) {
            deprecatedNlogService.recordEvent(eventId, 100, keyValue);
        }
    }

    /**
     * Keeps the most recent order id until the next reportOrderId call; reportPayError and
     * reportPayFailure read it for every failure.
     */
    public static String orderId = "";

    public static void reportPaySuccess(int payChannelId, String payEntry) {
        reportPayEvent("", payChannelId, payEntry);
    }

    public static void reportPayCancel(int payChannelId, String payEntry) {
        reportPayEvent("", payChannelId, payEntry);
    }

    public static void reportOrderId(int payChannelId, String payEntry, String orderId) {
        PayReporter.orderId = orderId;
        reportPayEvent("", payChannelId, payEntry, "orderId", orderId);
    }

    /**
     * A failure goes to both services: an error event carrying code and reason, and a structured
     * event whose extra pairs are payErrCode, payErrDesc and orderId.
     */
    public static void reportPayFailure(int payChannelId, String payEntry, int errorCode, String errorMsg) {
        reportPayError("", payChannelId, payEntry, errorCode, errorMsg);
        reportPayEvent("", payChannelId, payEntry, "payErrCode", errorCode + "", "payErrDesc", errorMsg, "orderId", orderId);
    }


    public static void reportPayError(String errorEventId, int payChannelId, String payEntry, int errorCode, String errorReason) {
        CommonBaseEvent event = new AppErrorEvent(errorEventId, errorCode);
        event.setErrorReason(errorReason);
        // Channel, entry, SDK version and app id are packed into one comma-separated ext1 string,
        // e.g. "payChannel:qq,source:" plus the entry for channel 3.
        event.setExt1("payChannel:" + payChannelName(payChannelId) + ",source:" + payEntry + ",paySdkVer:" + "1.0.0-rc5" + ",payAppid:" + PaySdkConfig.getInstance().getExtraInfo());
        event.setContent(orderId);

        IRLogService rlogService = PayReporter.rlogService;
        if (rlogService != null) {
            rlogService.sendEvent(event);
        }
    }

    /**
     * Ids 2, 3, 26 and 1223 give "wechat", "qq", "wechatSign" and "aliPeriod"; the other listed
     * ids give the same value as an unlisted id.
     */
    public static String payChannelName(int payChannelId) {
        String payChannel = "";
        switch (payChannelId) {
            case 1:
                payChannel = "";
                break;

            case 2:
                payChannel = "wechat";
                break;

            case 3:
                payChannel = "qq";
                break;

            case 9:
                payChannel = "";
                break;

            case 12:
                payChannel = "";
                break;

            case 15:
                payChannel = "";
                break;

            case 23:
                payChannel = "";
                break;

            case 26:
                payChannel = "wechatSign";
                break;

            case 1223:
                payChannel = "aliPeriod";
                break;

            default:
                break;
        }
        return payChannel;
    }

    /**
     * 上报支付事件
     */
    public static void reportPayEvent(String eventId, int payChannelId, String payEntry, String... keyValues) {

        //payChannel
        String payChannel = payChannelName(payChannelId);

        // These four pairs always come first, so every structured event has the same leading
        // fields; with reportPayFailure's three pairs the result is 14 strings.
        String[] basys = {"payChannel", payChannel,
                "source", payEntry,
                "paySdkVer", "",
                "payAppid", PaySdkConfig.getInstance().getExtraInfo(),
        };

        INlogService nlogService = PayReporter.nlogService;
        if (nlogService != null) {
            nlogService.recordEvent(eventId, 100, concatArrays(basys, keyValues));
        }
    }

    /**
     * 组合两个数组，如果有一个数组是null，就返回另一个
     */
    public static String[] concatArrays(@Nullable String[] arr1, @Nullable String[] arr2) {
        // When one input is null the other array is returned itself, not copied. reportPayEvent
        // always passes a non-null varargs array, empty when no pairs are given, so it takes the
        // copy branch: lengths 8 and 6 give 14, with arr2 starting at index 8.
        if (arr1 == null && arr2 == null) {
            return null;
        } else if (arr1 == null) {
            //如果arr1是空的，那么就只返回arr2
            return arr2;
        } else if (arr2 == null) {
            //如果arr2是空的，那么就只返回arr1
            return arr1;
        } else {
            String[] arr3 = new String[arr1.length + arr2.length];
            System.arraycopy(arr1, 0, arr3, 0, arr1.length);
            System.arraycopy(arr2, 0, arr3, arr1.length, arr2.length);
            return arr3;
        }
    }

}
