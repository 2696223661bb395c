/*
 * Marker type implemented by the beans in the receive package.
 */
package com.syronix.iot.mid.tcp.bean.base

import com.syronix.iot.mod.tcp.TcpMessage

interface TcpRBean : TcpMessage
