package app.headset.child

import app.dialog.button.PickerItem
import com.syronix.iot.union.mid.app_api.bean.Child

/**
 * 孩子选择的确认按钮项。
 *
 * @property multiSelect 是否多选模式
 * @property children 孩子列表
 */
data class ChildSureBtn(var multiSelect: Boolean, var children: List<Child>?) : PickerItem
