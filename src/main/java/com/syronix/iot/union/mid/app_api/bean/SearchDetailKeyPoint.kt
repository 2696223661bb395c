/*
 * Models the key-point section of a search detail, read from the JSON keys keyPoint,
 * subjectReviews and subjectAnalysis; each property stays null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailKeyPoint(
    /**
     * 关键点详情
     */
    @field:SerializedName("keyPoint")
    val keyPointList: List<KeyPoint>?,

    /**
     * 题目点评
     */
    @field:SerializedName("subjectReviews")
    val subjectReviews: String?,

    /**
     * 题目解析
     */
    @field:SerializedName("subjectAnalysis")
    val subjectAnalysis: String?

    )
