package app.dialog.button

/**
 * 弹窗内容区域按钮
 */
data class ContentBtn(
    val action: Int = 0,
    val data: Any? = null,
): PickerItem
