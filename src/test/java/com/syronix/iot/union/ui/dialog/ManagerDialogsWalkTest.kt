package com.syronix.iot.union.ui.dialog

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.DeviceApi
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.share.fragment.ShareContactListFragment
import com.syronix.iot.union.ui.share.fragment.ShareSendFragment
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.pickerview.widget.LinkageWheelLayout
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.ui.desk.fragment.SitRemindFragment
import com.syronix.iot.union.ui.device.MachineManagerFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInPages
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInServer

/** The dialogs the device managers' pages open, each from the page's own tap, and what the page does with the choice:
 *  the long-sit time picker (the desk's rest time), the unbind reason sheet (the learning machine's manager page, whose
 *  "change the bound parent" leads to the child's share list and its send page) and the offline sheet (the desk's card). */
@RunWith(RobolectricTestRunner::class)
class ManagerDialogsWalkTest {

    @After
    fun tearDown() = stopKoin()

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : DialogFragment> shown(fm: FragmentManager): T {
        WatchCard.until { all(fm).any { it is T && it.dialog?.isShowing == true } }
        WatchCard.settle()
        return all(fm).filterIsInstance<T>().single { it.dialog?.isShowing == true }
    }

    @Test
    fun theRestTimePickedForTheDeskIsSentAndShownAgain() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { SitRemindVideModel(api(AppRemindApi::class.java)) }
        })
        val desk = Device(id = 30801L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(desk)
        fun openLongSit(): TextView {
            WatchCard.settle()
            tap(card.requireView().findViewById(R.id.longsit_btn))
            WatchCard.until { (host.childFragmentManager.primaryNavigationFragment as? SitRemindFragment)?.view != null }
            val rest = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TextView>(R.id.tv_rest_time)
            WatchCard.until { rest.text.isNotEmpty() }
            return rest
        }
        var rest = openLongSit()
        WatchCard.settle()
        tap(rest)
        val dialog = shown<LongSitTimeDialogFragment>(host.requireActivity().supportFragmentManager)
        val minutes = dialog.requireView().findViewById<LinkageWheelLayout>(R.id.linkage_wheel_layout).secondWheelView
        minutes.setDefaultPosition(minutes.data.indexOfFirst { minutes.formatItem(it) == "20分钟" })
        tap(dialog.requireView().findViewById(R.id.tv_ok))
        WatchCard.until { rest.text.toString() == "20分钟" }
        assertEquals("20分钟", rest.text.toString())

        host.navController.popBackStack()
        WatchCard.until { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }
        rest = openLongSit()
        WatchCard.until { rest.text.toString() == "20分钟" }
        assertEquals("20分钟", rest.text.toString())
    }

    @Test
    @Config(application = BaseApp::class)
    fun theUnbindReasonChangeParentLeadsToTheChildsShareList() {
        StandInServer.shared()
        // the child's sharers: this account as its admin (role 1) and a parent it is shared with, as the share page sends it
        fun share(vararg fields: Pair<String, String>) = OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/share/send")
            .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute().close()
        share("phone" to "13800000000", "cid" to "20001", "roleName" to "Dad", "role" to "1", "userId" to "${UCache.getCacheForUser().userId}")
        share("phone" to "13700000071", "cid" to "20001", "roleName" to "Grandma")
        StandInPages.startApp()
        val pad = Device(id = 30703L, sn = "SN30703", version = "3.9.0", series = "7", deviceType = "703", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(pad)
        shadowOf(card.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        WatchCard.settle()
        tap((card as MachineDetailFragment).getListAdapter().headerLayout!!.findViewById(R.id.iv_machine_setting))
        WatchCard.until { (host.childFragmentManager.primaryNavigationFragment as? MachineManagerFragment)?.view != null }
        WatchCard.settle()
        tap(host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.tv_unbind))
        val fm = host.requireActivity().supportFragmentManager
        val sheet = shown<ActionSheetCheckBoxDialogFragment>(fm)
        val rows = WatchCard.views(sheet.requireView().findViewById(R.id.ll_container)).filter { it.id == R.id.cl_root }
        assertEquals(3, rows.size)
        tap(rows[1]) // "change the bound parent"
        tap(sheet.requireView().findViewById(R.id.tv_right))
        val next = shown<NewNormalDialogFragment>(fm)
        assertEquals(card.getString(R.string.machine_manager_share_child_title), next.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        tap(next.requireView().findViewById(R.id.tv_right)) // "authorize"
        WatchCard.until { (host.childFragmentManager.primaryNavigationFragment as? ShareContactListFragment)?.view != null }
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_share_list)
        WatchCard.until { list.childCount > 2 }
        val shared = WatchCard.texts(list)
        assertTrue(shared.toString(), "Grandma" in shared && "(13700000071)" in shared)
        // the admin may share the child with one more parent
        val send = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.tv_send_share)
        WatchCard.until { send.isShown }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(send)
        WatchCard.until { (host.childFragmentManager.primaryNavigationFragment as? ShareSendFragment)?.view != null }
        assertEquals("Kid", host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TextView>(R.id.tv_child_name).text.toString())
    }

    @Test
    fun theOfflineDesksSheetOpensTheDevicesInfoPage() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
        })
        val desk = Device(id = 30801L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, _) = openCard(desk)
        assertEquals(false, DevicePageUtils.isOnline(desk))
        // the card tells of the offline desk as it shows; its right button opens the desk's info page
        val sheet = shown<DeviceOfflineDialog>(host.requireActivity().supportFragmentManager)
        tap(sheet.requireView().findViewById(R.id.tv_right))
        WatchCard.until { host.childFragmentManager.primaryNavigationFragment is IoTUnionHybridFragment }
        assertEquals(IoTUnionHybridFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
        assertEquals(false, sheet.isAdded)
    }
}
