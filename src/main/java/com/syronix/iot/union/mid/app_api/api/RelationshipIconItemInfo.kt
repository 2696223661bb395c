/*
 * Gson model for one relationship icon, read from the name, url and chosen keys; hasChosen stays
 * mutable after parsing.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class RelationshipIconItemInfo(
    @SerializedName("name")
    val relationshipName: String,
    @SerializedName("url")
    val relationshipAvatarUrl: String = "",
    @SerializedName("chosen")
    var hasChosen: Boolean = false
)
