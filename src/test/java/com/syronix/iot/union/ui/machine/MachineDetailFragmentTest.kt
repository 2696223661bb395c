package com.syronix.iot.union.ui.machine

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.base.DeviceInfo2
import app.base.DeviceRegistry
import app.common.network.CommonParams2
import app.loading.LoadSirUtil
import app.remote.BindRemote
import app.remote.DeviceApi
import app.result.ApiServiceFactory
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.repo.service.BindService
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.OtherService
import com.syronix.iot.union.ui.machine.adapter.MachineAppListAdapter
import com.syronix.iot.union.ui.machine.adapter.MachineDownloadAdapter
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppDownloadInstallRecordFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppListFragment
import com.syronix.iot.union.ui.machine.fragment.MachineApplyHistoryFragment
import com.syronix.iot.union.ui.machine.fragment.MachineDownloadFragment
import com.syronix.iot.union.ui.machine.fragment.MachineWritingFragment
import com.syronix.iot.union.ui.machine.model.MachineAnswerViewModel
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.model.MachineWritingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInServer
import standin.StandInSignIn

/** The learning machine's detail page (the device registry's page for a 7xx pad) opens its control pages; each shows what the stand-in keeps and a choice made there shows again when reopened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MachineDetailFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun checked(box: TextView?) = box?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId } == R.drawable.ic_select

    /** The detail page as the device registry builds it for a 7xx pad, its navigation host beside it. */
    private fun openDetailPage(deviceId: Long = 30703L): Triple<MachineDetailFragment, NavHostFragment, NavController> {
        StandInServer.shared()
        LoadSirUtil.init()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        fun <T> api(c: Class<T>) = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), c)
        val machineApi = api(AppMachineApi::class.java)
        startKoin {
            modules(StandInSignIn.userModule(app), module {
                viewModel { MachineDetailViewModel(machineApi, OtherRepository(OtherService(api(AppOtherAPI::class.java)))) }
                viewModel { MachineSettingViewModel(machineApi, BindRemote(BindService(api(AppBindAPI::class.java))), get()) }
                viewModel { MachineWritingViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), machineApi) }
                viewModel { MachineAnswerViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), machineApi) }
                viewModel { MachineDownloadViewModel(api(PadDownloadManagerApi::class.java)) }
                viewModel { MachineAppListViewModel(api(AppControlApi::class.java)) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val pageBox = FrameLayout(activity).apply { id = View.generateViewId() }
        val hostBox = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(FrameLayout(activity).apply { addView(pageBox); addView(hostBox) })
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(hostBox.id, host).commitNow()
        val nav = host.navController
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        graph.addDestination(FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
            id = View.generateViewId(); className = Fragment::class.java.name
        })
        graph.startDestination = graph.last().id
        nav.graph = graph

        val device = Gson().fromJson("""{"id":$deviceId,"sn":"SN$deviceId","device_type":"703","series":"7","version":"3.9.0"}""", Device::class.java)
        device.currentChild = Gson().fromJson("""{"child_id":20001,"name":"Kid"}""", Child::class.java)
        val page = DeviceRegistry.createFragment(device) as MachineDetailFragment
        activity.supportFragmentManager.beginTransaction().add(pageBox.id, page).commitNow()
        Navigation.setViewNavController(page.requireView(), nav)

        return Triple(page, host, nav)
    }

    /** A tap on a control entry of the page's head, once the pad's config has come. */
    private fun tap(page: MachineDetailFragment, entryId: Int) {
        val settled = System.currentTimeMillis() + 1_000
        StandInSignIn.idleUntil { System.currentTimeMillis() > settled }
        tap(page.getListAdapter().headerLayout!!.findViewById<View>(entryId))
    }

    /** The page a tap on a control entry opens. */
    private inline fun <reified F : Fragment> open(page: MachineDetailFragment, host: NavHostFragment, entryId: Int): F {
        tap(page, entryId)
        StandInSignIn.idleUntil { host.childFragmentManager.primaryNavigationFragment is F }
        return host.childFragmentManager.primaryNavigationFragment as F
    }

    /** A control page of two choice boxes: [kept] is checked as the stand-in keeps it; [chosen], tapped, is checked and shows again when the entry opens the page anew. */
    private inline fun <reified F : Fragment> assertChoiceIsKept(entryId: Int, destination: Int, kept: Int, chosen: Int) {
        val (page, host, nav) = openDetailPage()
        val entry = page.getListAdapter().headerLayout!!.findViewById<View>(entryId)
        // the entry shows once the stand-in's settings for the pad say it has that control
        StandInSignIn.idleUntil { entry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, entry.visibility)
        var view = open<F>(page, host, entryId).requireView()
        assertEquals(destination, nav.currentDestination?.id)
        StandInSignIn.idleUntil { checked(view.findViewById(kept)) }
        assertEquals(false, checked(view.findViewById(chosen)))

        tap(view.findViewById<View>(chosen))
        StandInSignIn.idleUntil { checked(view.findViewById(chosen)) }
        assertEquals(true, checked(view.findViewById(chosen)))

        nav.popBackStack()
        view = open<F>(page, host, entryId).requireView()
        StandInSignIn.idleUntil { checked(view.findViewById(chosen)) }
        assertEquals(true, checked(view.findViewById(chosen)))
        assertEquals(false, checked(view.findViewById(kept)))
    }

    @Test
    fun writingEntryOpensTheWritingPageWhoseChoiceIsKept() =
        assertChoiceIsKept<MachineWritingFragment>(R.id.cl_machine_writing_control, R.id.machineWritingFragment,
            R.id.tv_pad_disable_sample_generation_checkbox, R.id.tv_pad_enable_sample_generation_checkbox)

    @Test
    fun answerEntryOpensTheAnswerPageWhoseParentModeIsKept() =
        assertChoiceIsKept<MachineAnswerFragment>(R.id.cl_machine_answer_control, R.id.machineAnswerFragment,
            R.id.tv_pad_student_mode_checkbox, R.id.tv_pad_parent_mode_checkbox)

    @Test
    fun aLockedControlAsksForTheParentPasswordFirst() {
        // the stand-in keeps a parent password that locks this pad's writing control
        val (page, host, _) = openDetailPage(30704L)
        tap(page, R.id.cl_machine_writing_control)
        val asked = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(IoTUnionHybridActivity::class.java.name, asked.intent.component?.className)
        assertFalse(host.childFragmentManager.primaryNavigationFragment is MachineWritingFragment)

        // the password page answers that the parent passed
        @Suppress("DEPRECATION")
        page.onActivityResult(1011, Activity.RESULT_OK, null)
        StandInSignIn.idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineWritingFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MachineWritingFragment)
    }

    /** The page a control entry opens once the identity switch says the account is in parent mode (those entries ask for it first). */
    private inline fun <reified F : Fragment> openAsParent(page: MachineDetailFragment, host: NavHostFragment, entryId: Int): F {
        val settled = System.currentTimeMillis() + 1_000
        StandInSignIn.idleUntil { System.currentTimeMillis() > settled }
        LiveEventBus.get<Boolean>("machine_answer_result").post(true)
        return open(page, host, entryId)
    }

    private fun openDownload(page: MachineDetailFragment, host: NavHostFragment) = openAsParent<MachineDownloadFragment>(page, host, R.id.cl_machine_down_control)

    @Test
    fun appEntryOpensTheAppControlPageWhoseTabsListThePadsAppsByTheirControl() {
        val (page, host, nav) = openDetailPage()
        val apps = openAsParent<MachineAppFragment>(page, host, R.id.cl_machine_app_control)
        assertEquals(R.id.machineAppFragment, nav.currentDestination?.id)
        fun listed(type: Int) = apps.childFragmentManager.fragments.filterIsInstance<MachineAppListFragment>()
            .firstOrNull { it.requireArguments().getInt("controlType") == type }?.adapter?.data.orEmpty()
            .mapNotNull { (it as? MachineAppListAdapter.ListData)?.control?.appName }
        StandInSignIn.idleUntil { listed(1).isNotEmpty() }
        assertEquals(listOf("Reader"), listed(1))
        // a tab loads its list when it is first shown
        apps.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        StandInSignIn.idleUntil { listed(3).isNotEmpty() }
        assertEquals(listOf("Racing"), listed(3))
    }

    @Test
    fun downloadEntryOpensTheDownloadPageWhoseSwitchIsKept() {
        val (page, host, nav) = openDetailPage()
        var download = openDownload(page, host)
        assertEquals(R.id.machineDownloadFragment, nav.currentDestination?.id)
        StandInSignIn.idleUntil { download.adapter!!.data.isNotEmpty() }
        val switch = download.requireView().findViewById<CompoundButton>(R.id.sw_download_ctrl)
        assertFalse(switch.isChecked)

        tap(switch)
        val model = ViewModelProvider(download)[MachineDownloadViewModel::class.java]
        StandInSignIn.idleUntil { model.switchLiveData.value != null }

        nav.popBackStack()
        download = openDownload(page, host)
        StandInSignIn.idleUntil { download.adapter!!.data.isNotEmpty() }
        assertTrue(download.requireView().findViewById<CompoundButton>(R.id.sw_download_ctrl).isChecked)
    }

    @Test
    fun anAppAllowedOnTheDownloadPageLeavesTheWaitingListForTheInstallRecord() {
        val (page, host, _) = openDetailPage()
        val download = openDownload(page, host)
        fun waiting() = download.adapter!!.data.mapNotNull { (it as? MachineDownloadAdapter.TodoAppItem)?.app?.name }
        StandInSignIn.idleUntil { waiting().isNotEmpty() }
        assertEquals(listOf("Word Cards", "Star Maze"), waiting())

        val list = download.recyclerView!!
        StandInSignIn.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_agree))
        StandInSignIn.idleUntil { waiting() == listOf("Star Maze") }
        assertEquals(listOf("Star Maze"), waiting())

        // the title's right image opens the install record, whose download tab lists the allowed app
        download.getTitleBar()!!.getRightTextView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100000f, 1f, 0))
        StandInSignIn.idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineApplyHistoryFragment }
        val history = host.childFragmentManager.primaryNavigationFragment!!
        fun record() = history.childFragmentManager.fragments.filterIsInstance<MachineAppDownloadInstallRecordFragment>().firstOrNull()?.adapter?.data.orEmpty()
        StandInSignIn.idleUntil { record().isNotEmpty() }
        assertEquals(listOf("Word Cards" to 3), record().map { it.name to it.status })
    }
}
