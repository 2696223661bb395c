package com.syronix.iot.union.ui.devicecontrol.dictionarypen

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.device.PenManagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInPages
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The dictionary pen's card (the device tab's page for type 308): its manage entry opens the pen's manager page with the pen's name and serial. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DictionaryPenDetailNewFragmentTest {

    @After
    fun tearDown() {
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    @Test
    fun theManageEntryOpensThePensManagerPage() {
        StandInServer.shared()
        StandInPages.startApp()
        val pen = Device(id = 30308L, sn = "SN0308", name = "Dictionary pen", series = "3", deviceType = "308", role = 1, usingChild = 20001L,
            contractStatus = null, simExpireTime = null).apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = StandInPages.openCard(pen)
        assertTrue(card.javaClass.name, card is DictionaryPenDetailNewFragment)
        idleUntil { card.view?.findViewById<View>(R.id.cl_device_manage)?.hasOnClickListeners() == true }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(card.requireView().findViewById<View>(R.id.cl_device_manage))

        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? PenManagerFragment)?.view != null }
        val manager = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("SN0308", manager.findViewById<TextView>(R.id.tv_sn).text.toString())
        assertEquals("Dictionary pen", manager.findViewById<TextView>(R.id.tv_device_name).text.toString())
    }
}
