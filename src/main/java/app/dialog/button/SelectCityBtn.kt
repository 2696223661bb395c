package app.dialog.button

/**
 * 选择省市区按钮
 */
data class SelectCityBtn(
    val province: String?,
    val city: String?,
    val area: String?
) : PickerItem
