package com.syronix.iot.union.ui.machine.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.fragment.app.FragmentActivity
import app.loading.LoadSirUtil
import app.navigation.directions.AppDirections
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInServer
import standin.StandInSignIn

/** Super control detail (USB): the page shows the switch the stand-in keeps, a tap is sent, and the reopened page shows it. */
@RunWith(RobolectricTestRunner::class)
class SuperControlDetailFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openUsbPage(activity: FragmentActivity): SuperControlDetailFragment {
        val page = SuperControlDetailFragment()
        page.arguments = AppDirections.padSuperControlAction(7301L, 20001L, 0, PadSuperControl("", "USB", "usb", "")).arguments
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun usbSwitchShowsWhatIsKeptAndATapIsSentAndShownOnReopening() {
        StandInServer.shared()
        LoadSirUtil.init()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppMachineApi::class.java)
        startKoin { modules(module { viewModel { MachineSuperViewModel(api) } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )

        var switch = openUsbPage(activity).requireView().findViewById<CustomWidthSwitch>(R.id.sw_usb)
        val settled = System.currentTimeMillis() + 1_500
        StandInSignIn.idleUntil { System.currentTimeMillis() > settled }
        assertFalse(switch.isChecked)

        switch.isPressed = true
        tap(switch)
        switch.isPressed = false
        StandInSignIn.idleUntil { switch.isChecked }
        assertTrue(switch.isChecked)

        switch = openUsbPage(activity).requireView().findViewById(R.id.sw_usb)
        StandInSignIn.idleUntil { switch.isChecked }
        assertTrue(switch.isChecked)
    }
}
