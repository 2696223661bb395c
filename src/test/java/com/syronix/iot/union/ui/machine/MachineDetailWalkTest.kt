package com.syronix.iot.union.ui.machine

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.machine.fragment.MachineEyesFragment
import com.syronix.iot.union.ui.machine.fragment.MachineFeatureControlFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSuperFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSupervisedLearningControlPageFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSupervisedLearningControlFragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragment
import com.syronix.iot.union.ui.machine.fragment.MachineRemoteInstallFragment
import com.syronix.iot.union.ui.machine.fragment.FeatureControlDetailFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetListFragment
import com.syronix.iot.union.ui.machine.fragment.PadControlPreViewFragment
import com.syronix.iot.union.ui.dialog.WebControlAuditDialog
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteItem
import com.syronix.iot.union.ui.machine.fragment.SuperControlDetailFragment
import com.syronix.iot.union.ui.machine.fragment.AppConfigEditSegmentTimeFragment
import com.syronix.iot.union.ui.machine.fragment.EditSegmentTimeFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppConfigFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppListFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetHistoryFragment
import com.syronix.iot.union.ui.machine.fragment.TimeControlEditSegmentTimeFragment
import com.syronix.iot.union.ui.machine.adapter.MachineAppListAdapter
import com.syronix.iot.union.ui.machine.view.segment.EveryDayUseSegmentTime
import com.syronix.iot.union.mod.pickerview.TimeWheelLayout
import android.view.MotionEvent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppInfoView
import com.syronix.iot.union.ui.machine.adapter.MachineGreenAppListAdapter
import com.syronix.iot.union.ui.machine.fragment.MachineAppDetailFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppRemoteInstallRecordFragment
import com.syronix.iot.union.ui.machine.fragment.MachineApplyHistoryFragment
import com.syronix.iot.union.ui.machine.fragment.MachineDownloadFragment
import com.syronix.iot.union.ui.machine.fragment.MachineGreenAppListFragment
import com.syronix.iot.union.ui.machine.fragment.MachineImageGalleryFragment
import com.syronix.iot.union.ui.machine.fragment.SuperviseInstallAppDialogFragment
import kotlinx.coroutines.runBlocking
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.koin.core.context.GlobalContext
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The learning machine's card, from the app's start on the seed parent whose pad it is (13800000703): it opens each control entry of
 *  its head in turn; each page opens from the app's graph and shows what the stand-in keeps for the pad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class MachineDetailWalkTest : AppStartTest() {

    private lateinit var host: NavHostFragment
    private lateinit var main: MainActivity

    /** The pad's card on the device tab, signed in from the app's start. */
    private fun openPadCard() {
        main = signInFromLaunch("13800000703")
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        openTheDeviceTab(main, "Bea", 90_000)
        host = main.supportFragmentManager.findFragmentById(StartToHomeTest.id("nav_host_fragment")) as NavHostFragment
        card()
    }

    /** The card, shown on the device tab. */
    private fun card(): MachineDetailFragment = waitAsTimePasses { fragments(main).filterIsInstance<MachineDetailFragment>().firstOrNull { it.isResumed && it.view != null } }

    /** Taps the card's entry [entry] until the page of class [page] opens: a first tap may only fetch the pad's config, or switch the account to parent mode, as the card does. */
    private fun <F : Fragment> open(entry: Int, page: Class<F>): F {
        repeat(3) {
            val row = waitAsTimePasses { card().getListAdapter().headerLayout?.findViewById<View>(entry)?.takeIf { it.isShown && it.height > 0 } }
            StartToHomeTest.tapLater(row)
            runCatching { return waitAsTimePasses(15_000) { host.childFragmentManager.primaryNavigationFragment?.takeIf { page.isInstance(it) && it.view != null }?.let { page.cast(it) } } }
        }
        error("entry $entry opened nothing")
    }

    private fun back() {
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MainPagerFragment }
        card()
    }

    /** The eye page's switch [pick] once the page shows the stand-in's settings (the distance alert it keeps on). */
    private fun eyesSwitch(eyes: MachineEyesFragment, pick: (MachineEyesFragment) -> CustomWidthSwitch?): CustomWidthSwitch {
        idleUntil { eyes.sw_distance_remind?.isChecked == true }
        return pick(eyes)!!
    }

    @Test
    fun eachEntryOfTheCardOpensItsPage() {
        openPadCard()
        open(R.id.cl_machine_time_control, MachineTimeFragment::class.java); back()
        open(R.id.cl_machine_super_control, MachineSuperFragment::class.java); back()
        // the eye page shows the distance alert the stand-in keeps for the pad as on
        assertTrue(eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_distance_remind }.isChecked); back()
        open(R.id.cl_machine_web_control, MachineNetFragment::class.java); back()
        open(R.id.cl_machine_feature, MachineFeatureControlFragment::class.java); back()
        open(R.id.cl_machine_learning_control, MachineSupervisedLearningControlPageFragment::class.java); back()
        open(R.id.cl_machine_remote_control, MachineRemoteInstallFragment::class.java); back()
    }

    @Test
    fun aSwitchTurnedOnTheEyePageShowsAgainWhenItIsReopened() {
        openPadCard()
        var shake = eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_shake_remind }
        assertFalse(shake.isChecked)
        tap(shake)
        idleUntil { shake.isChecked }
        assertTrue(shake.isChecked)
        back()
        shake = eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_shake_remind }
        assertTrue(shake.isChecked)
    }

    /** A switch tapped as a finger does (the pages act only on pressed changes). */
    private fun tap(switch: CustomWidthSwitch) {
        switch.isPressed = true
        StartToHomeTest.tap(switch)
        switch.isPressed = false
    }

    /** Waits [ms] for the stand-in's answer to show. */
    private fun settle(ms: Long = 1_500) {
        val until = System.currentTimeMillis() + ms
        idleUntil { System.currentTimeMillis() > until }
    }

    /** The page a tap on [list]'s row named [name] opens. */
    private fun <F : Fragment> openRow(list: BaseListFragment<*>, name: (Any?) -> String?, row: String, page: Class<F>): F {
        idleUntil { list.getListAdapter().data.any { name(it) == row } }
        val at = list.getListAdapter().data.indexOfFirst { name(it) == row } + list.getListAdapter().headerLayoutCount
        idleUntil { list.recyclerView?.findViewHolderForAdapterPosition(at) != null }
        StartToHomeTest.tap(list.recyclerView!!.findViewHolderForAdapterPosition(at)!!.itemView)
        idleUntil { page.isInstance(host.childFragmentManager.primaryNavigationFragment) }
        return page.cast(host.childFragmentManager.primaryNavigationFragment)
    }

    @Test
    fun theSchoolDaysLimitSwitchedOnTheTimePageShowsAgainWhenItIsReopened() {
        openPadCard()
        var time = open(R.id.cl_machine_time_control, MachineTimeFragment::class.java)
        // the page shows the school-day total the stand-in keeps for the pad
        idleUntil { time.mTvWeekdayTotalTime.text.isNotEmpty() }
        assertEquals("2小时", time.mTvWeekdayTotalTime.text.toString())
        // the pad keeps no each-day config: its mode's group hides the each-day switch and shows the school-day one
        assertFalse(time.mSwEachDayTime.isShown)
        assertTrue(time.mSwWeekdayTime.isShown)
        assertFalse(time.mSwWeekdayTime.isChecked)
        tap(time.mSwWeekdayTime)
        idleUntil { time.mSwWeekdayTime.isChecked }
        assertTrue(time.mSwWeekdayTime.isChecked)
        back()
        time = open(R.id.cl_machine_time_control, MachineTimeFragment::class.java)
        idleUntil { time.mSwWeekdayTime.isChecked }
        assertTrue(time.mSwWeekdayTime.isChecked)
    }

    @Test
    fun theUsbSwitchOfTheSuperControlListShowsAgainWhenItsPageIsReopened() {
        openPadCard()
        val list = open(R.id.cl_machine_super_control, MachineSuperFragment::class.java)
        val name = { it: Any? -> (it as com.syronix.iot.union.mid.app_api.bean.PadSuperControl).name }
        var usb = openRow(list, name, "USB", SuperControlDetailFragment::class.java).requireView().findViewById<CustomWidthSwitch>(R.id.sw_usb)
        settle()
        assertFalse(usb.isChecked)
        tap(usb)
        idleUntil { usb.isChecked }
        assertTrue(usb.isChecked)
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineSuperFragment }
        val again = host.childFragmentManager.primaryNavigationFragment as MachineSuperFragment
        usb = openRow(again, name, "USB", SuperControlDetailFragment::class.java).requireView().findViewById(R.id.sw_usb)
        idleUntil { usb.isChecked }
        assertTrue(usb.isChecked)
    }

    @Test
    fun aFeatureAllowedOnItsPageShowsAgainWhenItIsReopened() {
        openPadCard()
        val list = open(R.id.cl_machine_feature, MachineFeatureControlFragment::class.java)
        val name = { it: Any? -> (it as com.syronix.iot.union.ui.machine.adapter.MachineFeatureControlAdapter.FeatureControlItem).data.name }
        var allow = openRow(list, name, "Camera", FeatureControlDetailFragment::class.java).requireView().findViewById<CustomWidthSwitch>(R.id.switch_allow)
        settle()
        assertFalse(allow.isChecked)
        tap(allow)
        settle()
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineFeatureControlFragment }
        val again = host.childFragmentManager.primaryNavigationFragment as MachineFeatureControlFragment
        allow = openRow(again, name, "Camera", FeatureControlDetailFragment::class.java).requireView().findViewById(R.id.switch_allow)
        idleUntil { allow.isChecked }
        assertTrue(allow.isChecked)
    }

    /** The web page's list of tab [index] (0 the applications, 1 the white list). */
    private fun netList(net: MachineNetFragment, index: Int): MachineNetListFragment {
        idleUntil { net.childFragmentManager.fragments.any { it is MachineNetListFragment && it.requireArguments().getInt("index") == index } }
        return net.childFragmentManager.fragments.filterIsInstance<MachineNetListFragment>().first { it.requireArguments().getInt("index") == index }
    }

    @Test
    fun aSiteAllowedFromTheApplicationsIsOnTheWhiteListWhenTheWebPageIsReopened() {
        openPadCard()
        var net = open(R.id.cl_machine_web_control, MachineNetFragment::class.java)
        val applies = netList(net, 0)
        fun applied() = (applies.recyclerView?.adapter as? BaseQuickAdapter<*, *>)?.data.orEmpty().mapNotNull { (it as? WebApplyItem)?.name }
        idleUntil { applied().isNotEmpty() }
        assertEquals(listOf("Encyclopedia"), applied())
        idleUntil { applies.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        settle(600) // the app drops a tap within 500 ms of the last
        StartToHomeTest.tap(applies.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_audit))
        // the site's preview asks how to allow it
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PadControlPreViewFragment }
        val preview = host.childFragmentManager.primaryNavigationFragment as PadControlPreViewFragment
        fun audit() = (preview.childFragmentManager.fragments + preview.parentFragmentManager.fragments).filterIsInstance<WebControlAuditDialog>().firstOrNull { it.dialog?.isShowing == true }
        idleUntil { audit() != null }
        StartToHomeTest.tap(audit()!!.dialog!!.findViewById(R.id.tv_select_option_2))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineNetFragment }
        idleUntil { applied().isEmpty() }
        assertEquals(emptyList<String>(), applied())
        back()
        net = open(R.id.cl_machine_web_control, MachineNetFragment::class.java)
        val white = netList(net, 1)
        fun allowed() = (white.recyclerView?.adapter as? BaseQuickAdapter<*, *>)?.data.orEmpty().mapNotNull { (it as? WebWhiteItem)?.name }
        idleUntil { allowed().isNotEmpty() }
        assertEquals(listOf("Encyclopedia"), allowed())
        // the title's history lists the handled application
        net.getTitleBar()!!.getRightTextView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? MachineNetHistoryFragment)?.view != null }
        val history = host.childFragmentManager.primaryNavigationFragment as MachineNetHistoryFragment
        idleUntil { history.getListAdapter().data.isNotEmpty() }
        assertEquals(listOf("Encyclopedia"), history.getListAdapter().data.map { it.name })
    }

    /** The first school-day segment of a page's segment view [of], once it shows. */
    private fun firstSegment(of: View): EveryDayUseSegmentTime<*> {
        val every = of.findViewById<EveryDayUseSegmentTime<*>>(R.id.cl_every_day_use_time)
        idleUntil { every.mTvWeekdayLimitSegmentTime1.text.contains("-") }
        return every
    }

    /** Taps the first school-day segment of [every], picks [hour]:00 as its end on the edit page of class [edit] and saves. */
    private fun editFirstSegmentEnd(every: EveryDayUseSegmentTime<*>, edit: Class<out EditSegmentTimeFragment>, hour: Int) {
        settle(600)
        StartToHomeTest.tap(every.mClWeekdayLimitSegmentTime1)
        idleUntil { edit.isInstance(host.childFragmentManager.primaryNavigationFragment) && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val page = host.childFragmentManager.primaryNavigationFragment as EditSegmentTimeFragment
        settle(600)
        StartToHomeTest.tap(page.mClEndTime)
        val picker = page.timePickerDialogFragment
        idleUntil { picker.dialog?.isShowing == true }
        val wheel = picker.requireView().findViewById<TimeWheelLayout>(R.id.time_wheel_layout).hourWheelView
        wheel.setDefaultPosition(wheel.data.indexOf(hour))
        StartToHomeTest.tap(picker.requireView().findViewById(R.id.tv_ok))
        idleUntil { page.mTvEndTime.text.toString() == "%02d:00".format(hour) }
        settle(600)
        StartToHomeTest.tap(page.mTvSave)
        idleUntil { !edit.isInstance(host.childFragmentManager.primaryNavigationFragment) }
    }

    @Test
    fun aSegmentOfTheTimePageEditedOnItsPageShowsAgainWhenItIsReopened() {
        openPadCard()
        var segment = firstSegment(open(R.id.cl_machine_time_control, MachineTimeFragment::class.java).requireView())
        assertEquals("08:00-09:00", segment.mTvWeekdayLimitSegmentTime1.text.toString())
        editFirstSegmentEnd(segment, TimeControlEditSegmentTimeFragment::class.java, 10)
        back()
        segment = firstSegment(open(R.id.cl_machine_time_control, MachineTimeFragment::class.java).requireView())
        assertEquals("08:00-10:00", segment.mTvWeekdayLimitSegmentTime1.text.toString())
    }

    /** The allowed apps' tab of the app page and the config page its row [app] opens. */
    private fun openAppConfig(apps: MachineAppFragment, app: String): MachineAppConfigFragment {
        idleUntil { apps.childFragmentManager.fragments.any { it is MachineAppListFragment && it.requireArguments().getInt("controlType") == 1 } }
        val allowed = apps.childFragmentManager.fragments.filterIsInstance<MachineAppListFragment>().first { it.requireArguments().getInt("controlType") == 1 }
        val page = openRow(allowed, { (it as? MachineAppListAdapter.ListData)?.control?.appName }, app, MachineAppConfigFragment::class.java)
        idleUntil { page.view != null }
        return page
    }

    @Test
    fun aSegmentOfAnAppsConfigEditedOnItsPageShowsAgainWhenTheConfigIsReopened() {
        openPadCard()
        val apps = open(R.id.cl_machine_app_control, MachineAppFragment::class.java)
        var segment = firstSegment(openAppConfig(apps, "Reader").requireView())
        assertEquals("08:00-09:00", segment.mTvWeekdayLimitSegmentTime1.text.toString())
        editFirstSegmentEnd(segment, AppConfigEditSegmentTimeFragment::class.java, 10)
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineAppFragment }
        segment = firstSegment(openAppConfig(host.childFragmentManager.primaryNavigationFragment as MachineAppFragment, "Reader").requireView())
        idleUntil { segment.mTvWeekdayLimitSegmentTime1.text.toString() == "08:00-10:00" }
        assertEquals("08:00-10:00", segment.mTvWeekdayLimitSegmentTime1.text.toString())
    }

    /** The switch of the first item of the supervised-learning page's first group (the stand-in's "Sitting reminder"). */
    private fun learningSwitch(page: MachineSupervisedLearningControlPageFragment): CustomWidthSwitch {
        idleUntil { page.childFragmentManager.fragments.any { it is MachineSupervisedLearningControlFragment && it.getListAdapter().data.isNotEmpty() } }
        val list = page.childFragmentManager.fragments.filterIsInstance<MachineSupervisedLearningControlFragment>().first()
        idleUntil { list.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        val rows = list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_sub_control_list)
        idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        return rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.switch_control_allow)
    }

    @Test
    fun aSupervisedLearningSwitchTurnedOnShowsAgainWhenItsPageIsReopened() {
        openPadCard()
        var sitting = learningSwitch(open(R.id.cl_machine_learning_control, MachineSupervisedLearningControlPageFragment::class.java))
        assertFalse(sitting.isChecked)
        tap(sitting)
        settle()
        back()
        sitting = learningSwitch(open(R.id.cl_machine_learning_control, MachineSupervisedLearningControlPageFragment::class.java))
        assertTrue(sitting.isChecked)
    }

    /** The page on top of the app's graph once it is of class [page] and its view stands. */
    private fun <F : Fragment> shown(page: Class<F>): F {
        idleUntil { page.isInstance(host.childFragmentManager.primaryNavigationFragment) && host.childFragmentManager.primaryNavigationFragment?.view != null }
        return page.cast(host.childFragmentManager.primaryNavigationFragment)
    }

    private fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Agrees in the dialog an install tap asks with; the app is sent to the pad and its control page opens. */
    private fun agreeToInstall() {
        fun ask() = all(host.requireActivity().supportFragmentManager).filterIsInstance<SuperviseInstallAppDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        idleUntil { ask() != null }
        settle(600)
        StartToHomeTest.tap(ask()!!.requireView().findViewById(R.id.tv_right))
        shown(MachineAppConfigFragment::class.java)
    }

    @Test
    fun aGreenAppInstalledFromItsPageIsInTheRemoteInstallRecord() {
        openPadCard()
        // a first tap of an entry switches the account to parent mode (as the card does), which the green list asks the server about
        var download = open(R.id.cl_machine_down_control, MachineDownloadFragment::class.java)
        settle(600)
        StartToHomeTest.tap(download.requireView().findViewById(R.id.cl_green_app))
        val green = shown(MachineGreenAppListFragment::class.java)
        fun offered() = green.getListAdapter().data.mapNotNull { (it as? MachineGreenAppListAdapter.AppItem)?.data?.name }
        idleUntil { offered().isNotEmpty() }
        assertEquals(listOf("Math Garden"), offered())
        val at = green.getListAdapter().data.indexOfFirst { it is MachineGreenAppListAdapter.AppItem } + green.getListAdapter().headerLayoutCount
        idleUntil { green.recyclerView?.findViewHolderForAdapterPosition(at) != null }
        settle(600)
        StartToHomeTest.tap(green.recyclerView!!.findViewHolderForAdapterPosition(at)!!.itemView)

        // the app's page shows what the stand-in offers; a preview picture opens the gallery
        val detail = shown(MachineAppDetailFragment::class.java)
        idleUntil { detail.requireView().findViewById<TextView>(R.id.app_name).text.toString() == "Math Garden" }
        assertEquals("Math Garden", detail.requireView().findViewById<TextView>(R.id.app_name).text.toString())
        val previews = detail.requireView().findViewById<RecyclerView>(R.id.rv_gallery)
        idleUntil { previews.findViewHolderForAdapterPosition(0) != null }
        settle(600)
        StartToHomeTest.tap(previews.findViewHolderForAdapterPosition(0)!!.itemView)
        val gallery = shown(MachineImageGalleryFragment::class.java)
        assertTrue(gallery.requireView().findViewById<ViewPager2>(R.id.vp_gallery).adapter!!.itemCount > 0)
        host.navController.popBackStack()

        // the install button asks to confirm; the app is sent to the pad and its control page opens
        StartToHomeTest.tap(shown(MachineAppDetailFragment::class.java).requireView().findViewById(R.id.btn_download))
        agreeToInstall()

        while (host.childFragmentManager.primaryNavigationFragment !is MainPagerFragment) { host.navController.popBackStack(); settle(200) }
        download = open(R.id.cl_machine_down_control, MachineDownloadFragment::class.java)
        settle(600)
        download.getTitleBar()!!.getRightTextView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100000f, 1f, 0))
        val history = shown(MachineApplyHistoryFragment::class.java)
        fun record() = all(history.childFragmentManager).filterIsInstance<MachineAppRemoteInstallRecordFragment>().firstOrNull()?.getListAdapter()?.data.orEmpty().map { it.name }
        idleUntil { record().isNotEmpty() }
        assertEquals(listOf("Math Garden"), record())
    }

    /** [v] and every view under it. */
    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun anAppOfTheStoreInstalledFromTheRemoteInstallPageReachesTheStandIn() {
        openPadCard()
        val store = open(R.id.cl_machine_remote_control, MachineRemoteInstallFragment::class.java)
        // the page lists the store's apps the stand-in keeps for the pad
        fun apps() = views(store.requireView()).filterIsInstance<RemoteInstallAppInfoView>().filter { it.visibility == View.VISIBLE }
        fun names() = apps().map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        idleUntil { names().isNotEmpty() }
        assertEquals(listOf("Story Forest"), names())
        settle(600)
        StartToHomeTest.tap(apps().single().findViewById(R.id.tv_install))
        agreeToInstall()
        // the stand-in keeps it with the pad's record (the green-app walk, first in JUnit's order, finds only its own app there)
        val kept = runBlocking { GlobalContext.get().get<PadDownloadManagerApi>().remoteInstallHistory("SN30713", 20703L).body()!!.data!!.histories }
        assertTrue(kept.any { it.name == "Story Forest" })
    }
}
