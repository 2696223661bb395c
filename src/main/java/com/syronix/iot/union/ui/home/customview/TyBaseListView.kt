/*
 * Builds a card whose fixed layout holds a RecyclerView and sets up that list from ConfigCard. The
 * base class calls onAction after configure and applyCardStyle. onAction finds the recycler,
 * installs a grid or staggered layout manager and attaches the subclass's adapter. It then adds
 * any header and footer views and, last, a spacing decoration. Header and footer go through
 * mAdapter, so the adapter must be attached first.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivolix.iot_lib_common_page.layoutmanger.QuickStaggeredGridLayoutManager
import com.syronix.iotunion.R

abstract class TyBaseListView<T> constructor(context: Context, attrs: AttributeSet?) :
    TyBaseItemView(context, attrs) {

    private var mRecyclerView: RecyclerView ?= null
    var mAdapter: BaseQuickAdapter<T, *>? = null

    var mHeadView: View? = null
    var mFootView: View? = null

    private fun getSpanSize() = configCard.listSpanSize

    override fun onAction() {
        // The id must exist in the inflated layout; without it mRecyclerView stays null and every
        // later mRecyclerView call does nothing.
        mRecyclerView = findViewById(R.id.ty_recycler_view_list)
        mRecyclerView?.layoutManager = createLayoutManager()
        attachAdapter(getListAdapter())
        initHeadView()
        initFootView()
        initItemDecoration()
    }

    abstract fun getListAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun getResLayoutId(): Int = R.layout.item_ty_recycler_view_list

    fun attachAdapter(adapter: BaseQuickAdapter<T, *>?) {
        // requireNotNull throws IllegalArgumentException for a null adapter, so this method never
        // stores null.
        mAdapter = requireNotNull(adapter) { "adapter 不能为null" }
        mRecyclerView?.adapter = mAdapter
    }

    open fun setSpanCount(inPutSpanCount: Int) {
        // Does nothing unless the current layout manager is a GridLayoutManager.
        getLayoutManger()?.spanCount = inPutSpanCount
    }

    open fun getLayoutManger(): GridLayoutManager? {
        return if (mRecyclerView?.layoutManager is GridLayoutManager) {
            mRecyclerView?.layoutManager as GridLayoutManager
        } else {
            null
        }
    }

    fun initFootView() {
        if (configCard.listFootLayoutId != 0) {
            // The footer is inflated against the recycler only for its layout params and not
            // attached, because the adapter inserts it as a footer.
            mFootView =
                LayoutInflater.from(context).inflate(
                    configCard.listFootLayoutId,
                    mRecyclerView,
                    false
                )

            mAdapter?.addFooterView(mFootView!!)
        }
    }

    fun initHeadView() {
        if (configCard.listHeadLayoutId != 0) {
            mHeadView =
                LayoutInflater.from(context).inflate(
                    configCard.listHeadLayoutId,
                    mRecyclerView,
                    false

                )
            mAdapter?.addHeaderView(mHeadView!!)
        }
    }

    fun createLayoutManager(): RecyclerView.LayoutManager {

        // listSpanSize is the column count: the default 1 gives a single vertical column, and 2
        // with listIsStaggered false gives a two-column GridLayoutManager.
        return if (configCard.listIsStaggered) {
            QuickStaggeredGridLayoutManager(getSpanSize(), LinearLayout.VERTICAL)
        } else {
            GridLayoutManager(context, getSpanSize())
        }
    }


    fun initItemDecoration() {
        // When all three margins are zero, no decoration is added.
        if (configCard.listGridHorizontalMargin == 0f
            && configCard.listGridVerticalMargin == 0f && configCard.listLinerVerticalMargin == 0f
        ) {
            return
        }
        TyFeedDividerItemDecoration.Builder().apply {
            // Grid margins take precedence over the linear one: with grid horizontal 10, grid
            // vertical 0 and linear 8, only 10 dp of horizontal spacing (in pixels) is set and
            // vertical stays 0. Negative values pass the check above but set no spacing.
            if (configCard.listGridHorizontalMargin > 0 || configCard.listGridVerticalMargin > 0) {
                setHorizontalSpacing(
                    ScreenUtil.dp2px(
                        context,
                        configCard.listGridHorizontalMargin
                    )
                )
                setVerticalSpacing(ScreenUtil.dp2px(context, configCard.listGridVerticalMargin))
            } else if (configCard.listLinerVerticalMargin > 0) {
                setVerticalSpacing(ScreenUtil.dp2px(context, configCard.listLinerVerticalMargin))
            }
            // Position 0 counts as a header when a header layout is configured or the subclass
            // adds its own header view.
            setSkipHeader(configCard.listHeadLayoutId != 0 || configCard.listCustomAddHeadLayoutView)
            setFootDivider(configCard.listFootLayoutId != 0)
        }.run {
            mRecyclerView?.addItemDecoration(build())
        }
    }


}
