/*
 * Describes a recommended app with only nullable fields; extending SelectableItem lets it be used
 * wherever that type is expected.
 */
package com.syronix.iot.union.mid.app_api.bean

import app.model.SelectableItem

data class RecommendApp(
    val appid: String?,
    val name: String?,
    val tag: String?,
    val icon: String?,
    val create_user: String?,
    val update_user: String?,
    val update_time: Long?,
    val sequence: Long?,
    val grade: Int?,
    val grade_cn: String?,
    val create_time: Long?,
): SelectableItem() {
}
