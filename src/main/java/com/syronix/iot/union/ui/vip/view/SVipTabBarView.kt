/*
 * A two-tab switcher that treats the whole view as one touch target: lifting a finger on the left
 * half of the screen selects tab 0, and on the right half selects tab 1. A selection calls
 * onSVipTabSelected, records an event and swaps the single tab background. The drawable pair used
 * for that background depends on mType, which initConfig reads from XML attributes. initConfig
 * must run before initView, because initView uses mType to pick the first background.
 */
package com.syronix.iot.union.ui.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.card.base.config.CardConfig
import app.analytics.EventTracker
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import app.ui.util2.withStyledAttributes
import app.network.NetworkHelper
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class SVipTabBarView(
    context: Context,
    attrs: AttributeSet? = null
) : TyBaseItemView<CardConfig>(context, attrs) {
    override fun getResLayoutId(): Int = R.layout.item_svip_tab_view
    var onSVipTabSelected: ((index: Int) -> Unit)? = null
    /**
     * Starts at 0, so a tap on the left half does nothing until tab 1 has been chosen at least
     * once.
     */
    private var selectedIndex = 0
    /**
     * Half of the screen width, compared against the screen-relative rawX. On a 1080 px screen,
     * for example, a release at rawX 1 to 540 picks tab 0 and one above 540 picks tab 1.
     */
    private val centerWidth: Int by lazy {
        DensityUtils.getScreenWidth(context) / 2
    }
    private var mIvTab: View? = null
    private var mType = 0

    /**
     * Returns early on a repeated tab or when there is no network. Both selectedIndex and the
     * background stay unchanged in that case, so the next tap tries again.
     */
    private fun onSelected(selectedIndex: Int) {
        if (this.selectedIndex == selectedIndex) {
            return
        }
        if (!NetworkHelper.isConnected(context)) {
            showShortToast("请检查网络后重试")
            return
        }
        onSVipTabSelected?.invoke(selectedIndex)
        Logger2.log("SVipTabBarView..." + selectedIndex)
        if (selectedIndex == 0) {
            EventTracker.trackEvent("")
            mIvTab?.background =
                ResourcesCompat.getDrawable(
                    resources,
                    if (mType == 0) R.drawable.iv_vip_tab else R.drawable.iv_watch_vip_qa,
                    null
                )
        } else {
            EventTracker.trackEvent("")
            mIvTab?.background =
                ResourcesCompat.getDrawable(
                    resources,
                    if (mType == 0) R.drawable.iv_svip_tab else R.drawable.iv_watch_vip_tx,
                    null
                )
        }
        // Stored last, after the listener call and the drawable swap, so the repeat check at the
        // top compares against the tab whose background is currently shown.
        this.selectedIndex = selectedIndex
    }

    override fun configCard(config: CardConfig) {
        config.setBackgroundColorRes(R.color.transparent_background)
    }

    /**
     * Runs super first, then reads the tab type; a missing attribute leaves mType at 0, which
     * selects the first drawable pair.
     */
    override fun initConfig(attrs: AttributeSet?) {
        super.initConfig(attrs)
        withStyledAttributes(
            attrs,
            com.syronix.iot.union.R.styleable.SVipTabBarView
        ) {
            // first attribute of the SVipTabBarView styleable: the tab type
            mType = it.getInteger(
                0,
                0
            )
        }
    }

    override fun initView() {
        mIvTab = findViewById(R.id.view_tab)
        mIvTab?.background =
            ResourcesCompat.getDrawable(
                resources,
                if (mType == 0) R.drawable.iv_vip_tab else R.drawable.iv_watch_vip_qa,
                null
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                Logger2.log("SVipTabBarView" + event.rawX + "..." + event.x)
                // A release at rawX exactly 0 matches neither branch, so it selects nothing.
                if (event.rawX > 0 && event.rawX <= centerWidth) {
                    onSelected(0)
                } else if (event.rawX > centerWidth) {
                    onSelected(1)
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture routed to this
        // view so that ACTION_UP arrives here.
        return true
    }
}
