/*
 * Reports a payment outcome as a result code and message; codes 5 and 6 mark parameter errors.
 */
package com.syronix.export;

public interface IFePayCallback {

    /**
     * 参数空，支付的类型为空
     */
    int ERROR_CODE_PARAM_NULL = 5;

    /**
     * 参数错误，json格式不可用或
     */
    int ERROR_CODE_PARAM_ERROR = 6;

    void fePayCallback(int resultCode, String errorMessage);
}
