/*
 * A dialog fragment that hosts one HomeOperationHybridFragment built from its own arguments. The
 * dialog starts with a dim amount of 0. Its child raises the dim to 0.5 and shows frameLayout once
 * the page reports that it has loaded. Arguments must come from Factory.create, because
 * onViewCreated unwraps url and id with !!.
 */
package com.syronix.iot.union.ui.home.operation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.EventTracker
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 可关闭的弹窗fragment
 */
class HomeOperationPopFragment : BaseDialogFragment() {

    private var url: String? = null
    private var canCloseBack = false
    private var popupId: Int? = null

    /**
     * Tapping outside cancels the dialog only when canCloseBack is true.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return canCloseBack
    }

    override fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_no_animations
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Stays 0 until the hybrid child calls setDimAmount(0.5f) on load.
     */
    private var dimAmount: Float = 0f
    override fun getDimAmount(): Float {
        return dimAmount
    }

    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_operation_pop
    }

    /**
     * Assigned in onViewCreated. The child reads it when the page finishes loading.
     */
    lateinit var frameLayout:FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
        // Stored as an Int flag: 1 gives true, and any other value, such as 0 or 2, gives false.
        canCloseBack = arguments?.getInt("canCloseBack") == 1
        popupId = arguments?.getInt("id") ?: null
        popupId?.let {
            // Recorded on each onCreate call that has an id, including when the dialog is
            // recreated.
            EventTracker.trackViewWithParams("F8F_001", "popup_id", it.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        frameLayout = view.findViewById(R.id.m_pop_framelayout)
        // After recreation the fragment manager restores the existing child, so adding another
        // here would stack two pages.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(
                R.id.m_pop_framelayout,
                HomeOperationHybridFragment.create(url!!, canCloseBack, popupId!!)
            ).commitNowAllowingStateLoss()
        }
    }

    /**
     * canCloseBack is passed as an Int here, and onCreate turns it into the Boolean that the child
     * receives.
     */
    companion object Factory {
        fun create(
            url: String,
            canCloseBack: Int,
            id: Int,
        ): HomeOperationPopFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putInt("canCloseBack", canCloseBack)
            bundle.putInt("id", id)
            val fragment = HomeOperationPopFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
