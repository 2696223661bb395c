/*
 * Adapter base that picks each row's layout from its view type, which is the item's class hash,
 * rather than from one resource id, so the super constructor receives 0. Register layouts with
 * addItemType2 before any view holder is created.
 */
package com.brivolix.iot_lib_common_page.adapter

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseMultiTypeQuickAdapter<T, K : BaseViewHolder>(data: MutableList<T>? = null) :
        BaseQuickAdapter<T, K>(0, data) {

    private val layouts: SparseIntArray by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): K {
        val layoutId = layouts[viewType]
        // SparseIntArray returns 0 for unknown keys, so an unregistered view type throws here,
        // including the 0 that getDefItemViewType gives a null item.
        if (layoutId == 0) {
            throw IllegalArgumentException(
                    "ViewType: $viewType found layoutResId，please use addItemType() first!")
        }
        return createBaseViewHolder(parent, layoutId)
    }

    /**
     * 注册视图类型对应的布局。
     *
     * @param type 视图类型
     * @param layoutResId 传递的布局
     */
    fun addItemType2(type: Int, @LayoutRes layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    /**
     * return BaseQuickAdapter.getDefItemViewType
     * base use data::class.hashCode() as type
     *
     * @param position
     * @return 返回viewtype
     */
    override fun getDefItemViewType(position: Int): Int = data[position]?.let { it::class.hashCode() }
            ?: 0
}
