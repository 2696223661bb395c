/*
 * Marks the named SDK as initialized with SdkInitWorker, then builds the appbar map view,
 * reapplies the study-manage view model's current state, refreshes that model's data and resumes
 * the appbar, in that order.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.sdk.SdkInitWorker

internal class InitBaiduMapAction(
    private val sdkName: String,
    private val fragment: HomeFragment,
) : (() -> Unit) {
    override fun invoke() {
        SdkInitWorker.markInitialized(sdkName)
        fragment.appbarView?.initBaiduMapView(false)
        fragment.studyManageViewModel.updateState(fragment.studyManageViewModel.currentState())
        fragment.studyManageViewModel.refreshData()
        fragment.appbarView?.onResume()
    }
}
