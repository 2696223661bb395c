package app.dialog.button

/**
 * 知道了按钮
 */
data class KnowBtn(
    val action: Int = 0,
    val data: Any? = null
): PickerItem
