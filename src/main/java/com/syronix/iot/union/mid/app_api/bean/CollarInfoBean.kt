/*
 * Describes a coupon: its discount and price limit as both a number and a display string, plus
 * item, time and rule fields.
 */
package com.syronix.iot.union.mid.app_api.bean

/**
 * Only skuIdList and isUnfold have defaults, so every other argument must be supplied; isUnfold is
 * the only mutable field.
 */
data class CollarInfoBean(
    val couponId: Long,
    val discount: Double,
    val discountStr: String,
    val endTime: Long,
    val itemId:Long,
    val itemName: String,
    val itemType: Int,
    val orderPriceLimit: Int,
    val priceLimit: Double,
    val priceLimitStr: String,
    val ruleDescription: String?,
    val ruleType: Int,
    val skuIdList: List<String>? = null,
    val startTime: Long,
    val statusType: Int,
    val unit: Int,
    var isUnfold:Boolean = false,
    val isLimitPriceRule: Int
)
