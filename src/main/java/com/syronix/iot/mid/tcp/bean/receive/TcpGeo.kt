package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * A location push. The location screen reads it as id/time/updateTime/type/source/radius, the study
 * screen as deviceId/geoId/childId/radiusType/kind/altitude.
 */
data class TcpGeo(
    val id: Long = 0L,
    val deviceId: Long = 0L,
    val time: Long? = null,
    val updateTime: Long? = null,
    val geoId: Long? = null,
    val childId: Long? = null,
    val address: String? = null,
    val type: Int? = null,
    val source: Int? = null,
    val radiusType: Int? = null,
    val kind: Int? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val radius: Double? = null,
    val altitude: Double? = null,
    val deviat: Deviat? = null,
    val extra: Int? = null,
) : TcpRBean
