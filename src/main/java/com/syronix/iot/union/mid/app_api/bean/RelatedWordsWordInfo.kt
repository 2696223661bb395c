/*
 * Optional sentence holder, Serializable so RelatedWords with a filled wordInfo list can be
 * serialized.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RelatedWordsWordInfo(

	@SerializedName("sentence")
	val sentence: WordInfoSentence? = null
) : Serializable
