/*
 * Enumerates captcha send purposes, each pairing a request value with Chinese display text.
 */
package com.syronix.iot.union.mid.app_api.bean

enum class CaptchaSendType(val value: String, val ch: String) {
    PAD_FORGET_PWD_FROM_MODIFY_PWD(value = "pad_forget_pwd", ch = "忘记密码"),
    /**
     * Shares its value and text with the constant above, so lookup by value cannot tell them
     * apart.
     */
    PAD_FORGET_PWD_FROM_UNBIND(value = "pad_forget_pwd", ch = "忘记密码"),
    PAD_UNBIND(value = "pad_unbind", ch = "解绑设备")
}
