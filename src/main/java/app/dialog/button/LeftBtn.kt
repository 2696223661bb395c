package app.dialog.button

/**
 * 左侧按钮
 */
data class LeftBtn(
    val action: Int = 0,
    val data: Any? = null
): PickerItem
