/*
 * Describes one correction record that Gson fills from snake_case JSON keys, with optional start
 * and end positions.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import app.model.SelectableItem
import java.io.Serializable

/**
 * Only id and positionFrom are var, so only they can change after parsing.
 */
data class Correct (
    @SerializedName("correct_type")
    val correctType: Int,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("id")
    var id: Long,
    @SerializedName("position_from")
    var positionFrom: PositionFrom?,
    @SerializedName("position_to")
    val positionTo: PositionTo?,
    @SerializedName("update_user")
    val updateUser: String
): SelectableItem(), Serializable
