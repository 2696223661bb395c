package app.dialog.button

import com.syronix.iot.union.mid.app_api.bean.Child

/**
 * 选择孩子按钮
 */
data class SelectChildBtn(
    val child: Child
) : PickerItem
