package app.dialog.button

/**
 * 编辑名称按钮
 */
data class EditNameBtn(val txt: String?): PickerItem
