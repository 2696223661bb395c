/*
 * A TcpRBean response with no fields, carrying nothing beyond its type.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

class SetRemainingTimeDeviceResponse : TcpRBean
