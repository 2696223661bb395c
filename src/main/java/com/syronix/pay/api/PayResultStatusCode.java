package com.syronix.pay.api;

public enum PayResultStatusCode {
    PAY_SUCCESS(0),
    PAY_FAIL(1),
    PAY_CANCEL(2),
    PAY_NOT_SUPPORT_PAT(3),
    PAY_EMPTY_PARAM(4),
    PAY_FAIL_PARAM(5),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(6),
    PAY_FAIL_CLIENT_NO_INSTALL(7),
    PAY_FAIL_SCHEME_IS_EMPTY(8),
    PAY_FAIL_LOW_VERSION(9),
    PAY_FAIL_NET(10),
    PAY_JD_NOTHING(11),
    PAY_ZFB_PUNISHED(12);

    public final int value;

    PayResultStatusCode(int value) {
        this.value = value;
    }
}
