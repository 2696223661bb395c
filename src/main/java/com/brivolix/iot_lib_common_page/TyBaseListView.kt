/*
 * Builds a card around a RecyclerView, driven by its ConfigCardList. initView finds the list,
 * picks a layout manager, binds the subclass adapter, adds optional header and footer views and
 * adds a divider decoration. Afterwards the span count can be changed, the height capped against
 * the screen, and a data-change callback registered that is removed when a fragment is destroyed.
 */
package com.brivolix.iot_lib_common_page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.util2.DensityUtils as DensityUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import com.brivolix.iot_lib_common_page.layoutmanger.QuickStaggeredGridLayoutManager
import com.brivolix.iot_lib_common_page.layoutmanger.TyFeedDividerItemDecoration

abstract class TyBaseListView<C : ConfigCardList, T> constructor(
    context: Context, attrs: AttributeSet? = null
) : TyBaseItemView<C>(context, attrs) {

    /**
     * Set only by bindAdapter during initView, so it stays null before then and whenever config is
     * null.
     */
    var mAdapter: BaseQuickAdapter<T, *>? = null
    var mFootView: View? = null
    var mHeadView: View? = null

    abstract fun getListAdapter(): BaseQuickAdapter<T, BaseViewHolder>?

    open fun getYourLayoutManager(): RecyclerView.LayoutManager? {
        // Returning null lets genLayoutManager choose a grid, staggered or linear manager from the
        // config.
        return null
    }

    @PublishedApi
    internal var mRecyclerViewList: RecyclerView? = null

    override fun getResLayoutId() = R.layout.item_ty_recycler_view_list


    private fun bindAdapter(adapter: BaseQuickAdapter<T, *>?) {
        if (adapter == null) {
            // A subclass returning null from getListAdapter makes initView throw here instead of
            // leaving the list without an adapter.
            throw IllegalArgumentException("adapter 不能为null")
        }
        mAdapter = adapter
        mRecyclerViewList?.adapter = adapter
    }

    private fun genFooterView() {
        if (config != null && config?.getCount() == 0) {
        } else {
            // Runs only when getCount() is nonzero; that value is passed to inflate as the layout
            // resource. attachToRoot false leaves attaching the view to the adapter.
            mFootView = LayoutInflater.from(context).inflate(
                config?.getCount() ?: 0,
                mRecyclerViewList,
                false
            )
            mAdapter?.addFooterView(mFootView!!)
        }
    }

    private fun genHeadView() {
        if (config != null && config?.getCardIndex() == 0) {
        } else {
            // Same rule as the footer, keyed on getCardIndex() instead of getCount().
            mHeadView = LayoutInflater.from(context)
                .inflate(
                    config?.getCardIndex() ?: 0,
                    mRecyclerViewList,
                    false
                )
            mAdapter?.addHeaderView(mHeadView!!)
        }
    }


    private fun genLayoutManager(): RecyclerView.LayoutManager? {
        var layoutManager = getYourLayoutManager()
        val layoutType = config?.getLayoutType() ?: RecyclerView.VERTICAL
        val spanSize = getSpanSize()
        // A subclass manager is used as is. Otherwise a getStyle() of 3 yields a 3-span grid, and
        // with 1 or less the border flag picks a staggered manager with that span size over a
        // linear one.
        if (layoutManager == null) {
            layoutManager = if (spanSize > 1) {
                GridLayoutManager(context, getSpanSize(), layoutType, false)
            } else if (config?.hasBorder() == true) {
                QuickStaggeredGridLayoutManager(spanSize, layoutType)
            } else {
                LinearLayoutManager(context, layoutType, false)
            }
        }
        return layoutManager
    }

    private fun getSpanSize() = config?.getStyle() ?: 1


    /**
     *  设置 最大高度
     */
    fun setMaxHeight(ratio: Float, itemHeight: Float, itemSize: Int) {
        // A 2000 px screen with ratio 0.5 gives 1000 px. If each item converts to 100 px and there
        // are 12 items, 1200 exceeds that and the list is capped at 1000; otherwise its height is
        // left unchanged.
        val maxHeight = getScreenHeight() * ratio
        //内容实际高度
        val realHeight = DensityUtil.dpToPx(context, itemHeight) * itemSize
        if (realHeight > maxHeight) {
            mRecyclerViewList?.layoutParams?.height = maxHeight.toInt()
        }
    }

    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    open fun scrollPos(pos: Int) {
        mRecyclerViewList?.scrollToPosition(pos)
    }

    private fun setLineHeight() {
        val paddingEnd = config?.getPaddingEnd() ?: 0f
        val paddingStart = config?.getPaddingStart() ?: 0f
        val radius = config?.getRadius() ?: 0f
        val dividerWidth = config?.getElevation() ?: 0f
        //全部为0时不需要设置分割线
        if (paddingEnd != 0f || paddingStart != 0f || radius != 0f || dividerWidth != 0f) {
            val builder = TyFeedDividerItemDecoration.Builder()

            // Positive end or start padding sets divider width and height directly, and skips the
            // radius, elevation, draw-line and first-spacing settings below.
            if (paddingEnd > 0 || paddingStart > 0) {
                builder.setDividerWidth(DensityUtil.dpToPx(context, paddingEnd))
                builder.setDividerHeight(DensityUtil.dpToPx(context, paddingStart))
            } else {
                if (radius > 0) {
                    //是否需要闭合
                    builder.setDividerHeightAndLastBottom(
                        DensityUtil.dpToPx(context, radius),
                        config?.isEnabled() ?: false
                    )
                }
                if (dividerWidth > 0) {
                    builder.setDividerWidth(DensityUtil.dpToPx(context, dividerWidth))
                }

                //是否有线条
                builder.setDrawDivider(config?.isAutoPlay() ?: true)

                //第一行间隔
                if ((config?.getMargin() ?: 0f) > 0) {
                    builder.setFirstSpacing(DensityUtil.dpToPx(context, config?.getMargin() ?: 0f))
                }
            }

            //是否需要第一行分割
            builder.setSkipFirst(!(
                    ((config != null && config?.getCardIndex() == 0)
                            && config?.isVisible() == false)))

            builder.setBottomDivider(
                //0 不加分割线
                !(config != null && config?.getCount() == 0)
            )
            builder.build().apply {
                mRecyclerViewList?.addItemDecoration(this)
            }
        }
    }

    override fun initView() {
        mRecyclerViewList = findViewById(R.id.ty_recycler_view_list)
        //创建一个 layoutManager
        config?.let { config ->
            mRecyclerViewList?.layoutManager = genLayoutManager()
            // Header and footer are added through mAdapter, so bindAdapter must run before them.
            // With a null config, only the RecyclerView lookup happens.
            bindAdapter(getListAdapter())
            genHeadView()
            genFooterView()
            setLineHeight()
        }
    }

    /**
     * A grid manager always takes the new count, staggered managers only when the config has a
     * border, and a linear manager ignores the call.
     */
    open fun changeSpanCount(inPutSpanCount: Int) {
        (mRecyclerViewList?.layoutManager as? GridLayoutManager)?.setSpanCount(inPutSpanCount)
        if (config?.hasBorder() == true) {
            (mRecyclerViewList?.layoutManager as? StaggeredGridLayoutManager)?.setSpanCount(
                inPutSpanCount
            )
            (mRecyclerViewList?.layoutManager as? QuickStaggeredGridLayoutManager)?.setSpanCount(
                inPutSpanCount
            )
        }
    }

    fun regDiffDataChange(lifecycle: Fragment, call: () -> Unit) {
        mAdapter?.let { adapter ->
            // 数据变化时回调 call，页面销毁时注销监听
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    call()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    call()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    call()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    call()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    call()
                }
            }
            adapter.registerAdapterDataObserver(observer)
            // Bound to the fragment's own lifecycle, so the observer stays registered until
            // ON_DESTROY. Nothing is registered if mAdapter is still null.
            lifecycle.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        adapter.unregisterAdapterDataObserver(observer)
                    }
                }
            })
        }
    }

}
