package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Non-null Int fields compile to primitive ints, so Gson leaves a missing key as 0.
 */
data class PadDownloadManager(
    @SerializedName("pad_forbidden_download_app")
    val padForbiddenDownloadApp: Int,
    @SerializedName("pad_forbidden_download_green_app")
    val padForbiddenDownloadGreenApp: Int,
    @SerializedName("todo_list")
    val todoList: List<TodoApp>?,
) : Serializable
