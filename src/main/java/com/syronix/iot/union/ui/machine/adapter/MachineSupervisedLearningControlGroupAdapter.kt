/*
 * Shows control groups as rows, each row holding a nested list of its sub-controls. `convert`
 * gives each group row a fresh `MachineSupervisedLearningControlAdapter`, styles the row from its
 * children, and fills the nested list. A value change in a child is passed on to `changeListener`
 * together with the row's group item, so the listener must be set before rows are bound.
 * `toGroupItems` turns raw config items into the row entities this adapter expects.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadCtrlConfigCommonItem
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

class MachineSupervisedLearningControlGroupAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Only type 1 is registered, so `GroupListData` is the only row kind this adapter has a layout
     * for.
     */
    init {
        addItemType(GroupListData.TYPE, R.layout.item_machine_supervised_learning_control_group)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Both checks are needed: the type check picks the row kind, and the `is` check
        // smart-casts so that `item.data` can be read.
        if (item.itemType == GroupListData.TYPE && item is GroupListData) {
            val rvSubControlList = holder.getView<RecyclerView>(R.id.rv_sub_control_list)
            val clContrilGroup = holder.getView<RoundConstraintLayout>(R.id.cl_control_group)
            val groupData = item.data
            // A new child adapter is built on every bind, so a recycled row never keeps the
            // previous group's children or listener.
            val controlAdapter = MachineSupervisedLearningControlAdapter()
            rvSubControlList.adapter = controlAdapter
            rvSubControlList.isNestedScrollingEnabled = false
            val list = groupData.subCtrlConfig ?: arrayListOf()
            // Exactly one child of type `"TEXT"` is drawn flat, with a transparent background and
            // radius 0. Any other case, including an empty or null list, gets the white card with
            // radius 12.
            if (list.size == 1 && list[0].type == "TEXT") {
                rvSubControlList.setBackgroundResource(R.color.transparent)
                clContrilGroup.setRadius(0f)
            } else {
                rvSubControlList.setBackgroundResource(R.drawable.bg_12_radius_white)
                clContrilGroup.setRadius(12f)
            }
            controlAdapter.setData(groupData.subCtrlConfig ?: arrayListOf())
            // The listener is read at bind time, so rows bound before `setChangeListener` forward
            // nothing until they are bound again.
            changeListener?.run {
                controlAdapter.setOnValueChangeListener { cws, itemData, dstValue, pointValue ->
                    this.invoke(cws, groupData, itemData, dstValue, pointValue)
                }
            }
        }
    }

    /**
     * The lambda's arguments are the child's switch (which may be null), the group item, the child
     * item, then the two string values passed up from the child adapter.
     */
    private var changeListener: ((CustomWidthSwitch?, PadCtrlConfigCommonItem, PadCtrlConfigCommonItem, String, String) -> Unit)? =
        null

    fun setChangeListener(listener: (CustomWidthSwitch?, PadCtrlConfigCommonItem, PadCtrlConfigCommonItem, String, String) -> Unit) {
        changeListener = listener
    }

    data class GroupListData(
        val data: PadCtrlConfigCommonItem,
    ) : MultiItemEntity {
        override val itemType: Int = TYPE

        companion object {
            const val TYPE = 1
        }
    }

    /**
     * Each item is wrapped one-to-one, in the same order; an empty input gives an empty list.
     */
    fun toGroupItems(data: List<PadCtrlConfigCommonItem>): List<MultiItemEntity> {
        val newData: MutableList<MultiItemEntity> = arrayListOf()
        newData.addAll(data.map { GroupListData(it) })
        return newData
    }
}
