/*
 * Wraps an AdvertItem, and the wrapper's own inherited fields stay at their defaults.
 */
package com.syronix.iot.union.mid.app_api.bean

data class AdvertItemHor constructor(
    val item: AdvertItem
) : AdvertItem()
