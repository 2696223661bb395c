/* STAND-IN of the Alipay SDK's pay task (billing SDK, not served): it pays nothing and answers "cancelled" (6001); only a test's own setAnswerForTest changes the answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return answer;
    }

    public static void setAnswerForTest(String result) {
        answer = result == null ? UNPAID : result;
    }
}
