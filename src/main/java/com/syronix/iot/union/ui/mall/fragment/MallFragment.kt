/*
 * Container fragment for the mall tab. Once its view exists, it embeds the mall web fragment as a
 * child tagged "mall_hybrid", so that fragment is added at most once per child fragment manager.
 */
package com.syronix.iot.union.ui.mall.fragment

import android.os.Bundle
import android.view.View
import app.common.log.Logger2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R

class MallFragment : BaseFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_mall_container
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }

    fun attachMallHybrid() {
        val fm = childFragmentManager
        // onViewCreated runs again whenever the view is recreated, and a restored child keeps its
        // tag, so this check prevents a second copy.
        if (fm.findFragmentByTag("mall_hybrid") != null) {
            return
        }
        try {
            val fragment =
                EmbeddedMallHybridFragment.newInstance("https://mall.example/mall/webapp/home?ZybHideTitle=1&hideNativeTitleBar=1&ZybDisableSlipBack=1&hideBackOnly=1")
            fm.beginTransaction()
                .replace(R.id.fl_mall_container, fragment, "mall_hybrid")
                .commitNowAllowingStateLoss()
        } catch (e: Exception) {
            Logger2.logError("MallFragment attach hybrid error", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachMallHybrid()
    }
}
