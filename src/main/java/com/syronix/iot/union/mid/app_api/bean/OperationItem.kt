/*
 * Describes one popup entry with its refresh, priority and close settings, and is Serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

/**
 * Without SerializedName annotations, JSON keys must match these property names exactly, including
 * cahceTime.
 */
data class OperationItem(
    var id: Int,
    var popupUrl: String,
    var refreshPeriod: Long,
    var refreshRate: Int,
    var canCloseBack: Int,
    var priority: Int,
    var type: String,
    var cahceTime: Long = 0,
    var currRefreshCount: Int = 0,
):Serializable
