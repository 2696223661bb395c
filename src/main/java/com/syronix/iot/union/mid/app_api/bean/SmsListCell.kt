/*
 * Holds one message's phone_no, sms_time and sms_content, all three mutable.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SmsListCell(var phone_no: String, var sms_time: Long, var sms_content: String)
