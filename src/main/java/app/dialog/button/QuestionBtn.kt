package app.dialog.button

/**
 * 问号按钮
 */
data class QuestionBtn(
    val action: Int = 0
): PickerItem
