/*
 * Holds a vocabulary-list response read through its serialized names, with a default for every
 * field. fromCache is a var, so it can be set after parsing to mark cached data.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppVocabularyListRespData(
    /**
     * 词汇表数据
     */
    @SerializedName("vocabularies")
    val vocabularies: List<Vocabulary>? = null,

    /**
     * 新增词汇表时服务端会返回version
     */
    @SerializedName("version")
    val version: Long? = null,

    /**
     * 1：服务端有该词汇表；-1： 服务端没有该词汇表
     */
    @SerializedName("exist")
    val exist: Int? = null,

    /**
     * 1 执行妙妙学老数据，0 直接分页获取
     */
    @SerializedName("syncMiaomiao")
    val syncMiaomiao: Int? = null,

    /**
     * 妙妙学老数据，数量分页，分页数量
     */
    @SerializedName("syncCount")
    val syncCount: SyncCountBean? = null,

    /**
     * 是否是从缓存中取的数据
     */
    var fromCache: Boolean = false

)
