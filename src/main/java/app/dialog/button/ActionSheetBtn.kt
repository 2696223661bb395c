package app.dialog.button

/**
 * ActionSheet 的选项按钮
 */
data class ActionSheetBtn(
    val index: Int,
    val txt: String,
): PickerItem
