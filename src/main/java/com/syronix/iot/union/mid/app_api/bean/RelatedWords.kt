/*
 * Describes a related word for Gson, with each property read from the JSON key of the same name; a
 * missing key leaves it null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, and so does RelatedWordsWordInfo, which serializing a filled wordInfo
 * list needs.
 */
data class RelatedWords(

	@SerializedName("meaning")
	val meaning: String? = null,

	@SerializedName("comment")
	val comment: String? = null,

	@SerializedName("wordtype")
	val wordtype: String? = null,

	@SerializedName("parsing")
	val parsing: String? = null,

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("wordInfo")
	val wordInfo: List<RelatedWordsWordInfo>? = null,

	@SerializedName("word")
	val word: List<String>? = null
) : Serializable
