/*
 * Has no SerializedName annotations and no Serializable; only recommend_list can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

data class  PadRecommendAppList(
    val grade: Int?,
    val grade_cn: String?,
    val title: String?,
    val description: String?,
    var recommend_list: List<RecommendApp>?
)
