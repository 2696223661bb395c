package com.syronix.pay.api;

/**
 * Both pay services report the outcome of startPayByChannel through this interface.
 */
public interface PayResultCallBack {
    /**
     * 支付结果回调
     *
     * @param payCode int 支付结果码
     * @param payMethod int 支付方式
     * @param data String 附加信息
     */
    void payStatus(int payCode, int payMethod, String data);
}
