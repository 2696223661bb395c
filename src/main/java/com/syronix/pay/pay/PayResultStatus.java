/*
 * Enumerates payment outcomes. Each constant pairs the numeric code of the PayResultStatusCode
 * constant with the same name with a description text, mostly in Chinese.
 */
package com.syronix.pay.pay;

import com.syronix.pay.api.PayResultStatusCode;

public enum PayResultStatus {

    PAY_SUCCESS(PayResultStatusCode.PAY_SUCCESS.value, "支付成功"),
    PAY_FAIL(PayResultStatusCode.PAY_FAIL.value, "支付失败"),
    PAY_CANCEL(PayResultStatusCode.PAY_CANCEL.value, "取消支付"),
    PAY_NOT_SUPPORT_PAT(PayResultStatusCode.PAY_NOT_SUPPORT_PAT.value, "当前收银台sdk不支持这个支付方式"),
    PAY_EMPTY_PARAM(PayResultStatusCode.PAY_EMPTY_PARAM.value, "支付参数为空"),
    PAY_FAIL_PARAM(PayResultStatusCode.PAY_FAIL_PARAM.value, "支付参数错误"),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(PayResultStatusCode.PAY_FAIL_CLIENT_NO_SUPPORT_API.value, "第三方sdk不支持支付api"),
    PAY_FAIL_CLIENT_NO_INSTALL(PayResultStatusCode.PAY_FAIL_CLIENT_NO_INSTALL.value, "第三方客户端未安装"),
    PAY_FAIL_SCHEME_IS_EMPTY(PayResultStatusCode.PAY_FAIL_SCHEME_IS_EMPTY.value, "缺少scheme"),
    PAY_FAIL_LOW_VERSION(PayResultStatusCode.PAY_FAIL_LOW_VERSION.value, "客户端版本太低"),
    PAY_FAIL_NET(PayResultStatusCode.PAY_FAIL_NET.value, "网络错误"),
    PAY_JD_NOTHING(PayResultStatusCode.PAY_JD_NOTHING.value, "无操作"),
    /**
     * Its text is a literal error identifier rather than a Chinese description.
     */
    PAY_ZFB_PUNISHED(PayResultStatusCode.PAY_ZFB_PUNISHED.value, "isv.app-api-punished"),
    ;

    /**
     * pos holds the value copied from PayResultStatusCode, so comparing getPos against those codes
     * gives matching numbers.
     */
    private int pos;
    private String text;

    PayResultStatus(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public int getPos() {
        return pos;
    }

    public String getText() {
        return text;
    }

    /**
     * Enum constants are single shared instances, so setText changes the message for every user of
     * that constant for the rest of the process.
     */
    public void setText(String text) {
        this.text = text;
    }
}
