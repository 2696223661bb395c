/*
 * Shows a card list of child-management entries with two row kinds: an add-child placeholder and a
 * child row. getListAdapter gives each kind its layout and bind block. A tap on the placeholder
 * opens the add-child screen with slide animations. A tap on a child row opens child detail, with
 * the grade taken from ChildCache. updateChildList passes new data to the adapter, resets the
 * selection to the first position when asked or when the list is short, and then shows the view.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.union.iot.core.MainDirections
import app.union.iot.core.data.child.ChildCache
import app.union.iot.core.ext.click.ViewClickListener
import app.ui.util2.dp2px
import app.ui.extensions.getScreenWidth
import app.union.iot.core.ext.view.navigateSafely
import app.util2.visible
import app.analytics.EventTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ChildMangerAdd
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.TyBaseListView
import com.brivolix.iot_lib_common_page.adapter.AdapterSetup
import com.brivolix.iot_lib_common_page.bean.ConfigCardList

class ChildMangerListView(context: Context, attrs: AttributeSet?) :
    TyBaseListView<ConfigCardList, ChildMangerBean>(context, attrs) {

    /**
     * Maps each item class to its own layout and bind block through AdapterSetup, then builds a
     * single adapter that serves both row kinds.
     */
    override fun getListAdapter(): BaseQuickAdapter<ChildMangerBean, BaseViewHolder> {
        val setup = AdapterSetup<ChildMangerBean, BaseViewHolder>()
        setup.addType(ChildMangerAdd::class.java, R.layout.item_add_child_empty_view) {
            this.onBind { baseViewHolder, item ->
                baseViewHolder.getView<RoundConstraintLayout>(R.id.root_RoundConstraintLayout)
                    .apply {
                        // A full placeholder spans the screen width minus 32dp, otherwise it is a
                        // fixed 300dp. For example, on a 1080px screen where dp2px(32f) gives 96,
                        // the row is 984px wide.
                        val rootWidth = if (item.isFull()) {
                            context.getScreenWidth() - context.dp2px(32f)
                        } else {
                            dipToPx(context, 300f)
                        }

                        (this.layoutParams as? RecyclerView.LayoutParams)?.width = rootWidth
                    }

                baseViewHolder.getView<DrawableTextView>(R.id.tv_add_child).setOnClickListener(
                    ViewClickListener {
                        navigateToAddChild()
                        EventTracker.track("F7S_012")
                    }
                )
            }
        }
        setup.addType(ChildMangerBean::class.java, R.layout.item_child_manger_view) {
            // Hints appear only for role 1: the right hint is the administrator label, and the
            // bottom hint shows the granted-parent count when shareCount is above zero (a count of
            // 2 puts 2 in the text), or a share prompt when it is zero; every other role gets
            // empty strings.
            this.onBind { baseViewHolder, item ->

                val hintBottomStr = if (item.role != 1) {
                    ""
                } else if (item.shareCount > 0) {
                    "已授权${item.shareCount}个家长"
                } else {
                    "点击分享孩子管理权限"
                }

                val hintRightStr = if (item.role != 1) {
                    ""
                } else {
                    "管理员"
                }

                baseViewHolder.getView<CommonImgTextCenterView>(R.id.commonImgTextCenterView)
                    .apply {
                        // The cached child is read once when the row binds, not when it is
                        // clicked. A child missing from ChildCache is sent with grade -1.
                        val fetchChild = ChildCache.getChild(item.childId)
                        this.setOnItemClick {
                            val child = Child(
                                childId = item.childId,
                                childName = item.childName,
                                photo = item.photo,
                                grade = fetchChild?.grade ?: -1,
                                role = item.role,
                            )
                            EventTracker.track("F7S_013")
                            this.navigateSafely(MainDirections.actionChildDetail(child))
                        }
                    }.bindData(
                        item.photo,
                        item.childName,
                        hintRightStr,
                        hintBottomStr
                    )
            }
        }
        return setup.create()
    }

    /**
     * Makes the cards transparent, with a 10 corner radius and 16 spacing between items.
     */
    override fun configCard(config: ConfigCardList) {
        config.apply {
            this.setCardColor(Color.TRANSPARENT)
            this.setBackgroundColorRes(R.color.transparent_background)
            this.setCornerRadius(10f)
            this.setItemSpacing(16f)
        }
    }

    fun navigateToAddChild() {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_enter)
            .setExitAnim(R.anim.slide_exit)
            .setPopEnterAnim(R.anim.slide_pop_enter)
            .setPopExitAnim(R.anim.slide_pop_exit)
            .build()
        // Always passes 0 as the argument of the add-child action.
        findNavController().navigate(MainDirections.actionAddChild(0), navOptions)
    }

    fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * @param childMangerBeans 孩子管理列表数据
     * @param isChangeChild 是否重新选中第一个位置
     */
    fun updateChildList(childMangerBeans: List<ChildMangerBean>, isChangeChild: Boolean) {
        mAdapter?.f0(childMangerBeans)

        // 刷新列表时重置选中列表的第一个位置
        if (isChangeChild || childMangerBeans.size < 3) {
            selectPosition(0)
        }

        // The view is made visible after every update, including an update with an empty list.
        this.visible()
    }
}
