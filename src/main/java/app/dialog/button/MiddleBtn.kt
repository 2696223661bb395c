package app.dialog.button

/**
 * 中间按钮
 */
data class MiddleBtn(
    val action: Int = 0,
    val data: Any? = null
): PickerItem
