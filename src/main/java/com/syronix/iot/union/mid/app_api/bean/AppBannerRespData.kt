/*
 * Wraps the banners JSON array as a Carousel list, null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppBannerRespData(
    @SerializedName("banners")
    val bannerList: List<Carousel>? = null
)
