/*
 * Runs once a named SDK finishes setup. It reports the SDK to SdkInitWorker and initializes the
 * app bar map view. It then sets the power state from whether the current child device is active,
 * loads room power and the current location, and resumes the app bar.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.sdk.SdkInitWorker

class HomeFragmentBaiduMapInit(private val sdkName: String, private val fragment: HomeFragment) :
    Function0<Unit> by {
        SdkInitWorker.onSdkInitialized(sdkName)
        /**
         * Both app bar calls are skipped when no app bar view is returned.
         */
        HomeFragment.getAppbarView(fragment)?.initBaiduMapView(false)
        HomeFragment.setPowerEnabled(
            fragment,
            HomeFragment.getStudyManageViewModel(fragment).isCurrentChildDeviceActive()
        )
        HomeFragment.getStudyManageViewModel(fragment)
            .loadPower(HomeFragment.getRoomId(fragment))
        HomeFragment.getStudyManageViewModel(fragment).loadCurrentGeo()
        HomeFragment.getAppbarView(fragment)?.onResume()
    }
