/*
 * Wraps the sms_list of SmsListCell entries in a single object.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SmsListResult(var sms_list: List<SmsListCell>)
