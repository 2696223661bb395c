/*
 * Holds one entry that Gson reads from JSON: a word, several integer flags, and lists of related
 * data such as paraphrases, pronunciations, sentences, phrases, exam questions and outline items.
 * It implements Serializable, so Java serialization can write an instance, but only if the nested
 * element types are serializable too.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so any JSON key that is absent stays null, and callers must
 * null-check every property, including each list.
 */
data class DetailList(
        @SerializedName("sentenceNewTags") val sentenceNewTags : SentenceNewTags? = null,
        @SerializedName("source") val source : Int? = null,
        @SerializedName("isOutline") val isOutline : Int? = null,
        @SerializedName("paraphrase") val paraphrase : List<ZybResultParaphrase>? = null,
        @SerializedName("word") val word : String? = null,
        @SerializedName("yiCuoNew") val yiCuoNew : List<YiCuoNew>? = null,
        @SerializedName("deleted") val deleted : Int? = null,
        @SerializedName("pronunciation") val pronunciation : List<Pronunciation>? = null,
        @SerializedName("examQuestion") val examQuestion : List<ExamQuestion>? = null,
        @SerializedName("transform") val transform : List<ZybResultTransform>? = null,
        @SerializedName("outline") val outline : List<Outline>? = null,
        @SerializedName("sentenceNew") val sentenceNew : List<SentenceNew>? = null,
        @SerializedName("sentenceTags") val sentenceTags : List<SentenceTags>? = null,
        @SerializedName("versionInfo") val versionInfo : List<VersionInfo>? = null,
        @SerializedName("relatedWords") val relatedWords : List<ZybResultRelatedWords>? = null,
        @SerializedName("sentence") val sentence : List<ZybResultSentence>? = null,
        @SerializedName("phrase") val phrase : List<Phrase>? = null

) : Serializable
