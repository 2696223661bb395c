/*
 * Models a detailed dictionary entry mapped by Gson from JSON, with one nullable field for each
 * kind of result; any result absent from the JSON stays null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if every non-null nested result object is
 * serializable too. index has no serialized name, so Gson matches the key "index" and keeps 0 when
 * that key is missing.
 */
data class VocabularyContent(
        @SerializedName("add_time")
        val addTime: Long? = null,
        @SerializedName("issent")
        val isSent: Boolean? = null,
        @SerializedName("high_frequency")
        var highFrequency: Int? = null,
        @SerializedName("trans")
        val trans: String? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("word")
        val word: String? = null,
        @SerializedName("ch_en_result")
        val chEnResult: ChEnResult? = null,
        @SerializedName("result")
        val result: Result? = null,
        @SerializedName("xinhua_result")
        val xinhuaResult: XinhuaResult? = null,
        @SerializedName("xiandai_result")
        val xiandaiResult: XiandaiResult? = null,
        @SerializedName("wyw_result")
        val wywResult: List<WywResult>? = null,
        @SerializedName("idiom_result")
        val idiomResult: IdiomResult? = null,
        @SerializedName("zybResult")
        val zybResult:ZybResult? = null,
        @SerializedName("pad_en_result")
        val padEnResult: PadEnResult? = null,
        var index:Int? = 0
):Serializable
{

}
