package app.dialog.button

/**
 * 右侧按钮
 */
data class RightBtn(
    val action: Int = 0,
    val data: Any? = null
): PickerItem
