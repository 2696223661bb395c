package app.headset.child

import com.syronix.iot.union.mid.app_api.bean.Child

/**
 * 孩子选择项数据模型。
 *
 * @property index 位置索引
 * @property child 孩子业务数据
 * @property selected 是否被选中，默认未选中
 *
 */
class ChildSelection(
    var index: Int,
    var child: Child,
    var selected: Boolean = false
)
