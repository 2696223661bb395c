/*
 * Groups optional knowledge, extra, audio, video and SVIP lists, while selectedVipIndex is a
 * mutable string that starts as "0".
 */
package com.syronix.iot.union.mid.app_api.bean

data class VipData(
    val knowledge_info: List<KnowledgeInfo>? = null,
    val extra: List<Extra>? = null,
    val audiology: List<AudioInfo>? = null,
    val knowledge_audio: List<AudioInfo>? = null,
    val video_info: List<VideoInfo>? = null,
    val svip_info: ArrayList<SVipItem>? = null,
    var selectedVipIndex : String = "0"
)
