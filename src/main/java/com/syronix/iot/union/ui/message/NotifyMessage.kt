package com.syronix.iot.union.ui.message

/**
 * 消息list
 */
interface NotifyMessage{

}
