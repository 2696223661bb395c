/*
 * Pairs the wrong-question book and the vocabulary book from one response; either may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MiaoMiao(
  @SerializedName("wrongBook") val wrongBook: WrongBook?, // 错题本信息
  @SerializedName("vocabulary") val vocabulary: SyncVocabulary? // 生词本信息
) : Serializable
