/*
 * Wraps one nullable Suzhi value read from the JSON key "suzhi".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Quality(
    @SerializedName("suzhi")
    var suzhi: Suzhi?
):Serializable
