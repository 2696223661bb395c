package com.syronix.iot.union.ui.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import android.os.Bundle
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteItem
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetListFragment
import com.syronix.iot.union.ui.machine.fragment.PadControlPreViewFragment
import com.syronix.iot.union.ui.view.HomeAdvertView
import com.syronix.iot.union.ui.videocall.CallHistoryFragment
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInPages
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Dialogs of the dialogs part that the pad's pages open: the web page's high-risk warning and white-list edit, on a 3.9.0 pad of the signed-in device list
 *  (the stand-in's second seed parent, 13800000002, with the pad 30707), and the call history's device choice for a call to that pad's companion (C30708). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DialogsFromThePadPagesWalkTest {

    @After
    fun tearDown() {
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    private lateinit var host: NavHostFragment

    /** The app started for the seed parent of the pad, signed in, with the profile read so that the app knows the pad, its version and its companion. */
    private fun startAsThePadsParent() {
        val server = StandInServer.shared()
        val signedIn = StandInSignIn.signIn(server, "13800000002")
        StandInPages.startApp()
        UCache.getCacheForUser().apply { hasAcceptedUserAgreement = true; token = signedIn; secret = "secret"; userId = 10002L }
        runBlocking { GlobalContext.get().get<UserRepository>().retrieveUserProfileByNet() }
    }

    /** The web page of the 3.9.0 pad's card. */
    private fun openWebPage(): MachineNetFragment {
        startAsThePadsParent()
        val pad = Device(id = 30707L, sn = "SN30707", version = "3.9.0", series = "7", deviceType = "703", usingChild = 20002L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20002L, name = "Pal") }
        val (h, card) = StandInPages.openCard(pad)
        host = h
        shadowOf(card.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        settle(1_000)
        LiveEventBus.get<Boolean>("machine_answer_result").post(true)
        val entry = (card as MachineDetailFragment).getListAdapter().headerLayout!!.findViewById<View>(R.id.cl_machine_web_control)
        return StandInPages.openPage(host, entry, MachineNetFragment::class.java)
    }

    private fun settle(ms: Long) {
        val until = System.currentTimeMillis() + ms
        idleUntil { System.currentTimeMillis() > until }
    }

    private fun netList(net: MachineNetFragment, index: Int): MachineNetListFragment {
        idleUntil { net.childFragmentManager.fragments.any { it is MachineNetListFragment && it.requireArguments().getInt("index") == index } }
        return net.childFragmentManager.fragments.filterIsInstance<MachineNetListFragment>().first { it.requireArguments().getInt("index") == index }
    }

    private fun rows(list: MachineNetListFragment) = (list.recyclerView?.adapter as? BaseQuickAdapter<*, *>)?.data.orEmpty()

    /** The first row's view of [list] once it is laid out, past the app's 500 ms tap window. */
    private fun firstRow(list: MachineNetListFragment): View {
        idleUntil { list.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        settle(600)
        return list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified D : Fragment> shownDialog(): D? =
        all(host.requireActivity().supportFragmentManager).filterIsInstance<D>().firstOrNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing == true }

    @Test
    fun aHighRiskApplicationWarnsFirstAndContinuingOpensTheSitesPreview() {
        val applies = netList(openWebPage(), 0)
        idleUntil { rows(applies).isNotEmpty() }
        assertEquals(listOf("Night chat"), rows(applies).map { (it as WebApplyItem).name })
        tap(firstRow(applies).findViewById(R.id.tv_audit))
        idleUntil { shownDialog<NewNormalCustomWidthDialog>() != null }
        val warning = shownDialog<NewNormalCustomWidthDialog>()!!.dialog!!
        assertEquals(applies.getString(R.string.web_control_risk_warning), warning.findViewById<TextView>(R.id.tv_title).text.toString())
        settle(600) // the button drops a tap within 500 ms of the last
        tap(warning.findViewById(R.id.tv_right))
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? PadControlPreViewFragment)?.view != null }
        assertEquals(PadControlPreViewFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
    }

    @Test
    fun aWhiteListSiteEditedToItsWholeHostShowsTheNewAllowanceOnItsRow() {
        val net = openWebPage()
        val white = netList(net, 1)
        tap(net.requireView().findViewById<com.syronix.iot.union.ui.home.customview.TabLayout>(R.id.tab_layout).getTabAt(1)!!.view) // the white list's tab
        fun atlas() = rows(white).filterIsInstance<WebWhiteItem>().firstOrNull { it.name == "Atlas" }
        idleUntil { atlas() != null }
        assertEquals(5, atlas()!!.status)
        tap(firstRow(white).findViewById(R.id.tv_remove))
        idleUntil { shownDialog<WebControlWhiteEditDialog>() != null }
        // the second option allows every address of the site's host (status 3)
        tap(shownDialog<WebControlWhiteEditDialog>()!!.requireView().findViewById(R.id.tv_select_option_2))
        idleUntil { atlas()?.status == 3 }
        assertEquals(3, atlas()!!.status)
        idleUntil { white.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        assertEquals(white.getString(R.string.web_control_all_urls_in_host_allowed),
            white.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_allow_type_tag).text.toString())
    }

    @Test
    fun aCallToThePadsCompanionInTheHistoryAsksWhichDeviceToCallAndTheCompanionIsCalled() {
        startAsThePadsParent()
        runBlocking { GlobalContext.get().get<AppRemoteVideoCallApi>().postRemoteCallApplyWithResponse("20002", "C30708", "audio") }
        // the history link of the companion (newCallHistory?childId=20002&deviceId=30708) opens this destination
        host = StandInPages.openGraphAt(R.id.callHistoryFragment, Bundle().apply {
            putString("childId", "20002"); putString("sn", "C30708"); putString("childName", "Pal"); putBoolean("fromRemoteSupervise", false) })
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? CallHistoryFragment)?.view != null }
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvList)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        var called: HomeAdvertView.AdvertInfo? = null
        LiveEventBus.get<HomeAdvertView.AdvertInfo>("click_new_call").observeForever { called = it }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        idleUntil { shownDialog<PadAudioDeviceSelectorDialog>() != null }
        val choice = shownDialog<PadAudioDeviceSelectorDialog>()!!.requireView()
        assertEquals(choice.context.getString(R.string.companion_machine), choice.findViewById<TextView>(R.id.tv_companion_name).text.toString())
        tap(choice.findViewById(R.id.ll_companion_machine_device))
        idleUntil { called != null }
        assertEquals("C30708", called?.sn)
    }
}
