/*
 * Callback receiving a payment's PayResultStatus together with an int channel.
 */
package com.syronix.pay.pay;

/**
 * 支付结果回调
 */
public interface PayCallBack {
    void handleStatus(PayResultStatus status, int channel);
}
