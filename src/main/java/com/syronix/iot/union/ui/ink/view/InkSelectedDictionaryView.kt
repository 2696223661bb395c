/*
 * Shows a list of dictionary categories in which at most one item is marked selected. setDataList
 * marks the first item whose id equals parentId and stores its index in oldPos, or -1 if none
 * matches. A click clears the row at oldPos, marks the clicked row, redraws both, reports the item
 * through onItemClickListener and moves oldPos. cleanList only resets the selected flags in the
 * adapter data; it changes neither oldPos nor the rows already drawn.
 */
package com.syronix.iot.union.ui.ink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseListView
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import e.a0.a.adapter.createListAdapter
import java.util.ArrayList

/**
 * @packageName com.syronix.iot.union.ui.ink.view
 * 笔记本页面-字典 顶部选择
 */
class InkSelectedDictionaryView(context: Context, attrs: AttributeSet? = null) :
    TyBaseListView<ConfigCardList, CategoryItem>(context, attrs) {

    /**
     * 记录本次点击item的position
     */
    private var oldPos = 0


    /**
     * 点击更换 点击item的监听回调 回传字典顶部
     */
    var onItemClickListener: ((categoryItem: CategoryItem) -> Unit)? = null


    /**
     * 清除所有选中状态
     */
    fun cleanList() {
        mAdapter?.data?.forEach { categoryItem ->
            categoryItem.selected = false
        }
    }


    override fun configCard(config: ConfigCardList) {
        config.setStyle(2)
        config.setPaddingEnd(16F)
        config.setPaddingStart(12F)
    }

    override fun getListAdapter(): BaseQuickAdapter<CategoryItem, BaseViewHolder> {
        return createListAdapter(R.layout.ink_selected_dictionary_view) { data, itemPos, helper ->
            val categoryTv = helper.getView<TextView>(R.id.tv_text_view)
            categoryTv.text = data.name
            categoryTv.isSelected = data.selected
            categoryTv.setOnClickListener(ThrottledClickListener {
                // 重复点击相同等级，不做任何操作
                if (oldPos == itemPos) return@ThrottledClickListener
                mAdapter?.apply {
                    // This skips the clearing step when nothing was preselected (oldPos is -1) or
                    // when oldPos is past the end of the current data.
                    if (oldPos != itemPos && oldPos >= 0 && this.data.size > oldPos) {
                        this.data[oldPos].selected = false
                        notifyItemChanged(oldPos)
                    }

                    this.data[itemPos].selected = true
                    notifyItemChanged(itemPos)

                    // The listener receives the item bound to this row, not a lookup by position.
                    onItemClickListener?.invoke(data)
                    // Recording the new position lets the next click on this row hit the early
                    // return, and tells the next click on another row which row to clear.
                    this@InkSelectedDictionaryView.oldPos = itemPos
                }
            })
        }
    }

    /**
     * 设置字典版本顶部 数据源
     * @param mutableList
     */
    fun setDataList(mutableList: ArrayList<CategoryItem>, parentId: Int) {
        // The third argument uses integer division, so 5 items give 2.
        setMaxHeight(
            0.6F,
            56F,
            (mutableList.size) / 2
        )
        /**
         *  选中 id 与 parentId 相同的项
         */
        oldPos = -1
        mutableList.find { it.id == parentId }?.run {
            // This runs only for the first item whose id equals parentId. If none matches, nothing
            // is marked and oldPos stays -1.
            this.selected = true
            // The new index replaces the -1 set just above, so the click handler knows which row
            // to clear first.
            oldPos = mutableList.indexOf(this)
        }
        // The flag is set before setList so the first bind already draws the matching row as
        // selected. Items that arrive already flagged as selected are not reset here.
        mAdapter?.setList(mutableList)
    }

}
