/*
 * Gives the rows of a BaseQuickAdapter list a grouped card look: the first data row rounds its top
 * corners, the last row its bottom corners, middle rows stay square, and a lone row is rounded all
 * round. setGroupItemBackground is the entry point. It finds the last data row's index by taking
 * load-more, header and footer rows off itemCount, then passes it to setRoundedItemBackground for
 * a RoundConstraintLayout or to setItemBackground for any other view. Both subtract
 * headerLayoutCount from the holder's layout position, so each row's position lines up with that
 * index.
 */
package app.adapter.corner

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 圆角adapter辅助类，适用于 [BaseQuickAdapter] 和 [BaseMultiItemQuickAdapter]
 */
object RoundCornerAdapterHelper {
    /**
     * Uses ready-made drawables, and radius only picks the 12 set when it is exactly 12f, so any
     * other value, such as 10f, gets the 8dp drawables. Middle rows get plain white, which
     * replaces any drawable left from a previous bind.
     */
    @JvmStatic
    /**
     * 适用于item是 [RoundConstraintLayout] 之外的View
     */
    fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setItemBackground(
        view: View,
        holder: VH,
        lastIndex: Int,
        radius: Float
    ) {
        if (lastIndex == 0) {
            //只有item
            if (radius == 12f) {
                view.setBackgroundResource(R.drawable.bg_radius_12)
            } else {
                view.setBackgroundResource(R.drawable.rect_white_8dp)
            }
        } else {
            val layoutPosition = holder.layoutPosition - headerLayoutCount
            when (layoutPosition) {
                0 -> {
                    //顶部
                    if (radius == 12f) {
                        view.setBackgroundResource(R.drawable.bg_top_radius_12)
                    } else {
                        view.setBackgroundResource(R.drawable.rect_white_top_8dp)
                    }
                }
                lastIndex -> {
                    //底部
                    if (radius == 12f) {
                        view.setBackgroundResource(R.drawable.bg_bottom_radius_12)
                    } else {
                        view.setBackgroundResource(R.drawable.rect_white_bottom_8dp)
                    }
                }
                else -> {
                    view.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * Example: one header, five data rows and load more enabled give itemCount 7, so lastIndex is
     * 7 - 1 - 1 - 1 = 4, the fifth data row. color and allCorners only take effect when the view
     * is a RoundConstraintLayout.
     */
    @JvmStatic
    /**
     * 适用于item本身是 [RoundConstraintLayout] 的情况
     * @param color 背景色
     * @param radius 圆角
     * @param allCorners 是否全部圆角
     */
    fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setGroupItemBackground(
        view: View,
        holder: VH,
        @ColorInt color: Int = Color.WHITE,
        radius: Float = 12f,
        allCorners: Boolean = false
    ) {
        //最后一个item的下标数
        var lastIndex = itemCount - 1
        if (this is LoadMoreModule && loadMoreModule.isEnableLoadMore) {
            //加载更多也算一个条目，所以要减去1
            lastIndex -= 1
        }
        if (headerLayoutCount > 0) {
            //有头部布局时，最后一个item的下标要减去头部条目的数
            lastIndex -= headerLayoutCount
        }
        if (footerLayoutCount > 0) {
            //有底部布局时，最后一个item的下标要减去底部条目的数
            lastIndex -= footerLayoutCount
        }
        view.let { v ->
            if (v is RoundConstraintLayout) {
                setRoundedItemBackground(v, holder, lastIndex, color, radius, allCorners)
            } else {
                setItemBackground(v, holder, lastIndex, radius)
            }
        }
    }

    @JvmStatic
    /**
     * 适用于item是 [RoundConstraintLayout] 的情况
     * @param color 背景色
     * @param radius 圆角
     * @param allCorners 是否全部圆角
     * @param lastIndex 最后一个item的下标数 即 itemCount - 头部数量 - 底部数量 - 1
     */
    fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setRoundedItemBackground(
        view: RoundConstraintLayout,
        holder: VH,
        lastIndex: Int,
        @ColorInt color: Int,
        radius: Float,
        allCorners: Boolean
    ) {
        if (lastIndex == 0) {
            //只有item
            view.setRadius(radius)
            view.setBackgroundColor(color)
        } else {
            // Corners are cleared on each bind, so a reused view that was once a top or bottom row
            // loses them. Middle rows match no branch below and stay square.
            view.setRadius(0f)
            view.setBackgroundColor(color)
            val layoutPosition = holder.layoutPosition - headerLayoutCount
            when (layoutPosition) {
                0 -> {
                    //顶部
                    if (allCorners) {
                        view.setRadius(radius)
                    } else {
                        view.setRadiusTopRight(radius)
                        view.setRadiusTopLeft(radius)
                    }
                }
                lastIndex -> {
                    // If load more is enabled in not-full-page or auto-load mode and the last load
                    // is marked Complete, the last row returns early with square bottom corners.
                    if (this is LoadMoreModule && loadMoreModule.isEnableLoadMore && (loadMoreModule.isEnableLoadMoreIfNotFullPage || loadMoreModule.isAutoLoadMore) && loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete) {
                        return
                    }
                    //底部
                    if (allCorners) {
                        view.setRadius(radius)
                    } else {
                        view.setRadiusBottomRight(radius)
                        view.setRadiusBottomLeft(radius)
                    }
                }
            }
        }
    }
}
