/*
 * Holds the WeChat and QQ app ids as process-wide static state, which the payment code overwrites
 * from each request's parameters. setQqAppId also rebuilds the QQ callback scheme as "qwallet"
 * followed by the new id.
 */
package pay;

/**
 * 支付配置类
 */

public class PayConfig {

    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqCallbackScheme = "qwalletYOUR_QQ_APP_ID";

    public static String getWxAppId() {
        return wxAppId;
    }

    public static void setWxAppId(String wxId) {
        wxAppId = wxId;
    }

    public static String getQqAppId() {
        return PayConfig.qqAppId;
    }

    public static void setQqAppId(String qqAppId) {
        PayConfig.qqAppId = qqAppId;
        PayConfig.qqCallbackScheme = "qwallet" + qqAppId;
    }

    public static String getQqCallbackScheme() {
        return qqCallbackScheme;
    }


}
