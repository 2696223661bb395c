/*
 * Builds a BaseQuickAdapter from per-class item configurations. addType runs a builder block and
 * stores the resulting ItemBinding in configs under the hash of the item class, and createAdapter
 * picks an implementation by how many types are registered: none, one, or several. Every variant
 * forwards holder creation, attach, detach and bind to the matching binding, and the click
 * listeners look up the binding by position. Call addType before createAdapter, because the
 * layouts and the single-type binding are read when the adapter is built.
 */
package com.brivolix.iot_lib_common_page.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import e.a0.a.adapter.AdapterBuilder
import e.a0.a.adapter.ItemBinding

class AdapterSetup<IT : Any, VH : BaseViewHolder> @PublishedApi internal constructor() {

    /**
     * Keyed by the hashCode of the registered item class, which the multi-type adapter also uses
     * as the view type; registering the same class again replaces the earlier binding.
     */
    val configs: MutableMap<Int, ItemBinding<IT, VH>> = mutableMapOf()

    /**
     * 添加子视图点击、长按点击事件
     *
     * @param holder 子布局
     * @param itemBinding 子项配置
     * @param adapter 适配器
     */
    private fun addChildListeners(
        holder: VH,
        itemBinding: ItemBinding<IT, VH>,
        adapter: BaseQuickAdapter<IT, VH>
    ) {
        // Runs on every bind and registers this binding's child view IDs with the adapter, so
        // clicks on those child views reach the child click and long click listeners set in
        // createAdapter.
        fun adapterAddChildClickViewIds(viewId: Int) {
            adapter.addChildClickViewIds(viewId)
        }
        itemBinding.setup.childClickListeners.keys.forEach(::adapterAddChildClickViewIds)
        fun adapterAddChildLongClickViewIds(viewId: Int) {
            adapter.addChildLongClickViewIds(viewId)
        }
        itemBinding.setup.childLongClickListeners.keys.forEach(::adapterAddChildLongClickViewIds)
    }


    /**
     * 创建兼容多类型数据的adapter示例
     *
     * @return BaseQuickAdapter<IT, VH>
     */
    private fun createMultiTypeAdapter(): BaseQuickAdapter<IT, VH> {
        return object : BaseMultiTypeQuickAdapter<IT, VH>(ArrayList()), LoadMoreModule {
            init {
                // Each registered class hash gets its layout here; a view type with no entry makes
                // onCreateDefViewHolder throw.
                configs.forEach { (viewType, binding) -> addItemType2(viewType, binding.layoutResId) }
            }

            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
                val onViewCreatedVH = super.onCreateDefViewHolder(parent, viewType)
                /**
                 * 获取到ItemType(即viewType，由getItemViewType提供)对应的数据类型刚好也是对应项目的hash值，
                 * 所以可以直接根据viewType获取到ItemBinding配置
                 */
                configs[viewType]?.setup?.viewCreatedCallback?.onViewHolderCreated(onViewCreatedVH)
                return onViewCreatedVH
            }

            override fun onViewAttachedToWindow(holder: VH) {
                super.onViewAttachedToWindow(holder)
                // holder.itemViewType is the class hash chosen by getDefItemViewType, so it is the
                // same configs key used at creation.
                configs[holder.itemViewType]?.setup?.attachCallback?.onAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: VH) {
                super.onViewDetachedFromWindow(holder)
                configs[holder.itemViewType]?.setup?.detachCallback?.onDetachedFromWindow(holder)
            }

            /**
             *
             * @param holder VH
             * @param item IT
             */
            override fun convert(holder: VH, item: IT) {
                /**
                 * 同样，根据父类提供的getDefItemViewType方法可以知道，
                 * ItemType(即viewType)对应的数据类型刚好也是对应项目的hash值，所以可以直接根据item的类的hashCode获取到binding配置
                 */
                val binding = configs[item!!.javaClass.hashCode()]
                // When no binding matches the item's class, nothing is bound and no child IDs are
                // registered.
                binding?.setup?.converter?.convert(holder, item)
                binding?.let { addChildListeners(holder, it, this) }
            }
        }
    }

    /**
     * 创建单视图数据的adapter示例
     *
     * @return BaseQuickAdapter<IT, VH>
     */
    private fun createSingleTypeAdapter(): BaseQuickAdapter<IT, VH> {
        // Only reached when configs holds exactly one entry, so first() always finds a binding.
        val itemBinding = configs.values.first()
        // 单项目无需自定义getDefItemViewType()
        return object : BaseQuickAdapter<IT, VH>(itemBinding.layoutResId), LoadMoreModule {
            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
                val onViewCreatedVH = super.onCreateDefViewHolder(parent, viewType)
                itemBinding.setup.viewCreatedCallback?.onViewHolderCreated(onViewCreatedVH)
                return onViewCreatedVH
            }

            override fun onViewAttachedToWindow(holder: VH) {
                super.onViewAttachedToWindow(holder)
                itemBinding.setup.attachCallback?.onAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: VH) {
                super.onViewDetachedFromWindow(holder)
                itemBinding.setup.detachCallback?.onDetachedFromWindow(holder)
            }

            /**
             *
             * @param holder VH
             * @param item IT
             */
            override fun convert(holder: VH, item: IT) {
                itemBinding.setup.converter?.convert(holder, item)
                addChildListeners(holder, itemBinding, this)
            }
        }
    }

    /**
     * 根据配置builders创建实例
     *
     * @return BaseQuickAdapter<IT, VH>
     */
    @PublishedApi
    internal fun createAdapter(): BaseQuickAdapter<IT, VH> =
            (when {
                // An empty configs still yields an adapter, with layout id 0 and a convert that
                // does nothing.
                configs.isEmpty() -> createEmptyAdapter()
                configs.size == 1 -> createSingleTypeAdapter()
                else -> createMultiTypeAdapter()
            }).apply {
                // Registers every child view ID of every type up front, in addition to the
                // per-bind registration in addChildListeners.
                configs.values.forEach { binding ->
                    binding.setup.childClickListeners.keys.forEach { addChildClickViewIds(it) }
                    binding.setup.childLongClickListeners.keys.forEach { addChildLongClickViewIds(it) }
                }
                setOnItemClickListener { adapter, view, position ->
                    getSetupForPosition(this, position)?.setup?.itemClickListener?.onItemClick(adapter, view, position)
                }
                setOnItemChildClickListener { adapter, view, position ->
                    getSetupForPosition(this, position)?.setup?.childClickListeners?.get(view.id)?.onItemChildClick(adapter, view, position)
                }
                // Returns false when no binding or listener exists, so the long click is not
                // consumed.
                setOnItemLongClickListener { adapter, view, position ->
                    getSetupForPosition(this, position)?.setup?.itemLongClickListener?.onItemLongClick(adapter, view, position)
                            ?: false
                }
                setOnItemChildLongClickListener { adapter, view, position ->
                    getSetupForPosition(this, position)?.setup?.childLongClickListeners?.get(view.id)?.onItemChildLongClick(adapter, view, position)
                            ?: false
                }
            }

    private fun createEmptyAdapter(): BaseQuickAdapter<IT, VH> {
        return object : BaseQuickAdapter<IT, VH>(0), LoadMoreModule {
            override fun convert(holder: VH, item: IT) = Unit
        }
    }

    private fun getSetupForPosition(adapter: BaseQuickAdapter<IT, VH>, position: Int): ItemBinding<IT, VH>? {
        // With a single type every position shares one binding, so the view type lookup is
        // skipped.
        return if (configs.size == 1) {
            configs.values.first()
        } else {
            // Listener positions exclude headers while getItemViewType takes an adapter position,
            // so the header count is added back: with one header, data position 0 looks up adapter
            // position 1.
            configs[adapter.getItemViewType(position + adapter.headerLayoutCount)]
        }
    }

    @Suppress("unchecked_cast")
    fun <T : IT> addType(
            type: Class<T>,
            @LayoutRes layoutResId: Int,
            init: AdapterBuilder<T, VH>.() -> Unit
    ) {
        // The builder block runs right away, so its listeners and callbacks are captured when the
        // type is registered.
        val newInit = AdapterBuilder<T, VH>()
        newInit.init()
        val binding = ItemBinding(type, layoutResId, newInit)
        // Unchecked cast: the binding is stored as IT but only looked up for items whose class
        // hash matches type.
        configs[type.hashCode()] = binding as ItemBinding<IT, VH>
    }

}
