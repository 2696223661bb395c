package app.ui.state

/**
 * 需要记录的状态
 */
class ItemState {

    // 是否正在显示
    var isVisible: Boolean = false

    // 是否选中
    var isSelected: Boolean = false

    // 是否检查
    var isChecked: Boolean = false

    // 是否展开
    var isExpanded: Boolean = false

}
