/*
 * Pairs an integer lang code with a name, both read by Gson from same-named JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class VocabularyLang (
        @SerializedName("lang")
        val lang: Int,
        @SerializedName("name")
        val name: String
)
