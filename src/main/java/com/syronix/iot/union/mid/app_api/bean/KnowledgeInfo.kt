/*
 * Pairs a title with a URL; both are required, non-null constructor arguments.
 */
package com.syronix.iot.union.mid.app_api.bean

data class KnowledgeInfo(
    val title: String,
    val url: String
)
