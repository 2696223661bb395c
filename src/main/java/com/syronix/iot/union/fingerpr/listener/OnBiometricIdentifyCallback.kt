package com.syronix.iot.union.fingerpr.listener

/**
 * Outcome callbacks for one biometric identification; onError also supplies a code and reason.
 */
interface OnBiometricIdentifyCallback {

    /**
     * 验证成功
     */
    fun onSucceeded()

    /**
     * 用户取消
     */
    fun onCancel()

    /**
     * 验证失败
     */
    fun onFailed()

    /**
     * 验证错误
     * @param code 错误码
     * @param reason 错误信息
     */
    fun onError(code: Int, reason: String)

    /**
     * 使用密码登录
     */
    fun onUsePassword()

}
