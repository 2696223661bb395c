/*
 * Receives the final result code, channel and message of one payment.
 */
package h.a0.pay.callback;

/**
 * 支付结果回调
 */

public interface PayResultCallback {
    void onPayFinished(int payResultType, int payChannel, String errorMessage);
}
