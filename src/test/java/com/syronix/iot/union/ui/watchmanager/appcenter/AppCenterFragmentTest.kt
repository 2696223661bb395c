package com.syronix.iot.union.ui.watchmanager.appcenter

import com.syronix.iot.union.StartToHomeTest
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest

/** The watch's app center: the card's page lists the stand-in's apps; an install asked for waits for the watch; an app opens its detail; a setting turned on is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppCenterFragmentTest : SignedInTest() {

    @Test
    fun anInstallIsAskedForAndASettingIsKept() {
        WatchCard.open()
        WatchCard.tapRow(R.drawable.ic_app_center)
        val center = WatchCard.page<AppCenterFragment>().requireView()
        val list = center.findViewById<RecyclerView>(R.id.rv_app_center)
        WatchCard.until { "Install" in WatchCard.texts(list) }
        assertTrue(WatchCard.describe(list), "Dictionary" in WatchCard.texts(list))

        WatchCard.settle()
        StartToHomeTest.tap(list.findViewById(R.id.tv_status))
        WatchCard.tapInDialog(R.id.tv_right)
        WatchCard.until { "Waiting to install" in WatchCard.texts(list) }
        assertTrue(WatchCard.describe(list), "Waiting to install" in WatchCard.texts(list))

        WatchCard.settle()
        var row = list.findViewById<View>(R.id.tv_name)
        while (row.parent !== list) row = row.parent as View
        StartToHomeTest.tap(row)
        val detail = WatchCard.page<AppDetailFragment>().requireView()
        WatchCard.until { "Dictionary" in WatchCard.texts(detail) }
        WatchCard.host.navController.popBackStack()

        fun openSettings(): CompoundButton {
            WatchCard.page<AppCenterFragment>()
            WatchCard.settle()
            StartToHomeTest.tap(WatchCard.host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.iv_more))
            val settings = WatchCard.page<AppCenterSettingFragment>().requireView()
            WatchCard.settle()
            return settings.findViewById(R.id.sw_auto_install)
        }
        val auto = openSettings()
        val before = auto.isChecked
        auto.isPressed = true
        StartToHomeTest.tap(auto)
        WatchCard.settle()
        WatchCard.host.navController.popBackStack()
        val again = openSettings()
        WatchCard.until { again.isChecked != before }
        assertTrue(again.isChecked != before)
    }
}
