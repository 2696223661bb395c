/*
 * Fieldless marker whose arrival alone signals a message center update.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

class MessageCenterUpdate : TcpRBean
