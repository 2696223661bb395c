/*
 * Shows a home list item holding an advert banner with a progress indicator. setData hides the
 * whole item for an empty list. Otherwise it sets background and padding by item count, shows the
 * indicator only for more than four items, and hands the list to the banner. Banner scroll offsets
 * drive the indicator through the listener from setListener. That listener is only attached if
 * initView has already found the banner.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.ui.view.ComponentIndicator
import com.syronix.iot.union.ui.view.HomeAdvertView
import com.syronix.iot.union.ui.view.SuperItemView
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 首页 King Kong Banner
 */
class HomeKingKongBanner(context: Context, attrs: AttributeSet) :
    SuperItemView<ArrayList<AdvertItem>>(context, attrs) {
    private var banner: HomeAdvertView? = null
    private var roundIndicator: ComponentIndicator? = null

    override fun getResLayoutId(): Int {
        return R.layout.item_home_king_kong_banner_view
    }

    override fun initView() {
        banner = findViewById(R.id.banner_king_kong)
        roundIndicator = findViewById(R.id.cu_indicator)
    }

    /**
     * Passes the host's resume on to the banner, and does nothing until initView has found it.
     */
    fun onResume() {
        banner?.onResume()
    }

    override fun setListener() {
        super.setListener()
        // Each offset goes straight to the indicator, so the indicator's progress tracks the
        // banner's scrolling.
        banner?.setOnScrollListener { offset ->
            roundIndicator?.setProgress(offset)
            Logger2.log("offset...." + offset);
        }
    }

    override fun setData(data: ArrayList<AdvertItem>) {
        if (data.isEmpty()) {
            hide()
            return
        }
        show()
        changeItemBg(data.size)
        // 超过 4 个加指示器
        if (data.size > 4) {
            roundIndicator?.show()
        } else {
            roundIndicator?.hide()
        }
        banner?.setData(data)
    }

    /**
     * Exactly two items gives a transparent background with no padding. Any other count, such as 1
     * or 5, gets 16dp top and bottom padding on white.
     */
    private fun changeItemBg(size: Int) {
        if (size == 2) {
            setBackgroundColor(context.resources.getColor(R.color.transparent_background))
            setPadding(0, 0, 0, 0)
        } else {
            val padding = DensityUtils.dpToPx(context, 16f)
            setPadding(0, padding, 0, DensityUtils.dpToPx(context, 16f))
            setBackgroundColor(context.resources.getColor(com.baidu.netdisk.R.color.white))
        }
    }
}
