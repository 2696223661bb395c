package app.dialog.button

/**
 * 关闭按钮
 */
data class CloseBtn(
    val action: Int = 0,
    val data: Any? = null
): PickerItem
