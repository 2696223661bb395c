/*
 * Holds the texts for a permission request dialog and a settings dialog, with default button
 * labels and an isClose flag.
 */
package app.permission

data class PDialogInfo(
    val title: String,
    val titleContent: String,
    val titleLeftBt: String = "取消",
    val titleRightBt: String = "允许",

    val settingTitle: String,
    val settingContent: String,
    val settingLeftBt: String = "取消",
    val settingRightBt: String = "去设置",

    val isClose: Boolean = false //是否关闭弹窗功能
)
