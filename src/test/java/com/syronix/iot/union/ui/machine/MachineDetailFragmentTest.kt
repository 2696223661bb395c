package com.syronix.iot.union.ui.machine

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopConnectInfoData
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.machine.activity.MachineRemoteSuperviseActivity
import com.syronix.iot.union.ui.machine.adapter.MachineAppListAdapter
import com.syronix.iot.union.ui.machine.adapter.MachineDownloadAdapter
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppDownloadInstallRecordFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppListFragment
import com.syronix.iot.union.ui.machine.fragment.MachineApplyHistoryFragment
import com.syronix.iot.union.ui.machine.fragment.MachineDownloadFragment
import com.syronix.iot.union.ui.machine.fragment.MachineWritingFragment
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import okhttp3.OkHttpClient
import okhttp3.Request
import standin.AppStartTest
import standin.StandInServer

/** The learning machine's card (the device tab's page for a 703 pad), from the app's start on the seed parent whose first device is that pad
 *  (13800000703): its control entries open their pages; each shows what the stand-in keeps and a choice made there shows again when reopened;
 *  its remote supervise connects to the pad through the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class MachineDetailFragmentTest : AppStartTest() {

    private lateinit var main: MainActivity

    private fun checked(box: TextView?) = box?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId } == R.drawable.ic_select

    /** Signs [phone] in from the app's start and opens the device tab, whose card is the pad's. */
    private fun openTheCard(phone: String = "13800000703", child: String = "Bea") {
        main = signInFromLaunch(phone)
        openTheDeviceTab(main, child, 90_000)
    }

    /** The card's control entry [id] once the stand-in's settings for the pad show it. */
    private fun entry(id: Int): View = waitAsTimePasses { fragments(main).filterIsInstance<MachineDetailFragment>().firstOrNull { it.isResumed }
        ?.getListAdapter()?.headerLayout?.findViewById<View>(id)?.takeIf { it.isShown && it.height > 0 } }

    /** Taps [entry] until [done] answers: a first tap may only fetch the pad's config, or switch the account to parent mode, as the card does. */
    private fun <T> tapUntil(id: Int, done: () -> T?): T {
        repeat(3) { Thread.sleep(600); tap(entry(id)); runCatching { return waitAsTimePasses(15_000, done) } }
        error("entry $id opened nothing")
    }

    private inline fun <reified F : Fragment> page(): F? = fragments(main).filterIsInstance<F>().firstOrNull { it.isResumed && it.view != null }

    private inline fun <reified F : Fragment> open(entry: Int): F = tapUntil(entry) { page<F>() }

    private fun back() { main.onBackPressed(); waitAsTimePasses { fragments(main).firstOrNull { it is MachineDetailFragment && it.isResumed } } }

    /** A control page of two choice boxes: [kept] is checked as the stand-in keeps it; [chosen], tapped, is checked and shows again when the entry opens the page anew. */
    private inline fun <reified F : Fragment> assertChoiceIsKept(entryId: Int, kept: Int, chosen: Int) {
        openTheCard()
        var view = open<F>(entryId).requireView()
        waitAsTimePasses { checked(view.findViewById(kept)).takeIf { it } }
        assertEquals(false, checked(view.findViewById(chosen)))

        tap(view.findViewById<View>(chosen))
        waitAsTimePasses { checked(view.findViewById(chosen)).takeIf { it } }

        back()
        view = open<F>(entryId).requireView()
        waitAsTimePasses { checked(view.findViewById(chosen)).takeIf { it } }
        assertEquals(false, checked(view.findViewById(kept)))
    }

    @Test
    fun writingEntryOpensTheWritingPageWhoseChoiceIsKept() {
        assertChoiceIsKept<MachineWritingFragment>(R.id.cl_machine_writing_control, R.id.tv_pad_disable_sample_generation_checkbox, R.id.tv_pad_enable_sample_generation_checkbox)
        assertEquals(listOf("不生成范文", "生成范文"), texts(page<MachineWritingFragment>()!!.requireView().findViewById(R.id.cl_ctrl_sample_generation)))
    }

    @Test
    fun answerEntryOpensTheAnswerPageWhoseParentModeIsKept() =
        assertChoiceIsKept<MachineAnswerFragment>(R.id.cl_machine_answer_control, R.id.tv_pad_student_mode_checkbox, R.id.tv_pad_parent_mode_checkbox)

    /** The card's remote supervise entry tapped: the page it starts for its result, started as the system does. */
    private fun openTheRemoteSupervise(): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, MachineRemoteSuperviseActivity> {
        openTheCard()
        val asked = tapUntil(R.id.tv_machine_ycbx) { shadowOf(main).nextStartedActivityForResult }
        assertEquals(MachineRemoteSuperviseActivity::class.java.name, asked.intent.component?.className)
        return asked to Robolectric.buildActivity(MachineRemoteSuperviseActivity::class.java, asked.intent).setup().get()
    }

    private val timer = Regex("\\d\\d:\\d\\d/30:00")

    /** The remote supervise [page]'s session once it runs: its timer shows, and its first beat sends a heartbeat, which is answered
     *  with the session (the time of its beat). */
    private fun runningSession(page: View): RemoteDesktopConnectInfoData {
        waitAsTimePasses { texts(page).firstOrNull { it.matches(timer) } }
        return waitAsTimePasses { GlobalContext.get().get<MachineRemoteSuperviseViewModel>().connectInfo.value?.takeIf { it.updateTime != null } }
    }

    @Test
    fun remoteSuperviseConnectsToThePadShowsItsTimerSendsAHeartbeatAndEndsWithItsResult() {
        val server = StandInServer.shared()
        server.deviceOnline(30713, true)
        try {
            val (asked, supervise) = openTheRemoteSupervise()
            val page = supervise.findViewById<View>(android.R.id.content)
            // the stand-in keeps the apply and the pad accepts: the session runs, and its timer runs on, though the stream engine
            // fails to start here (it has no native part)
            val session = runningSession(page)
            val first = texts(page).first { it.matches(timer) }
            waitAsTimePasses { texts(page).firstOrNull { it.matches(timer) && it != first } }
            assertTrue(texts(page).containsAll(listOf("视频联系孩子", "语音联系孩子")))

            tap(supervise.findViewById(R.id.tv_finish))
            waitAsTimePasses { supervise.isFinishing.takeIf { it } }
            // the server keeps the session finished, with the finish's type (the tap names none: the page had no close reason)
            val kept = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-system/app/remote/desktop/get?applyId=" +
                session.applyId + "&token=" + UCache.getCacheForUser().token).build()).execute().use { it.body!!.string() }
            assertTrue(kept, kept.contains("\"isFinish\":true") && kept.contains("\"finishType\":null"))
            shadowOf(main).receiveResult(asked.intent, shadowOf(supervise).resultCode, shadowOf(supervise).resultIntent)
            waitAsTimePasses { ShadowToast.getTextOfLatestToast()?.takeIf { it == "远程督学结束" } }
        } finally {
            server.deviceOnline(30713, false)
        }
    }

    @Test
    fun remoteSupervisesVoiceExitTurnsIntoACallToTheChild() {
        val server = StandInServer.shared()
        server.deviceOnline(30713, true)
        try {
            val (asked, supervise) = openTheRemoteSupervise()
            runningSession(supervise.findViewById(android.R.id.content)) // the parent calls from the running session
            tap(supervise.findViewById(R.id.tv_contact_audio))
            waitAsTimePasses { supervise.isFinishing.takeIf { it } }
            shadowOf(main).receiveResult(asked.intent, shadowOf(supervise).resultCode, shadowOf(supervise).resultIntent)
            // the card asks the main screen to call the child by voice, which first explains the microphone the call needs
            val explain = main.getString(R.string.video_record_permission_explain)
            waitAsTimePasses { fragments(main).filterIsInstance<DialogFragment>().firstOrNull { it.view?.let { v -> explain in texts(v) } == true } }
        } finally {
            server.deviceOnline(30713, false)
        }
    }

    @Test
    fun aLockedControlAsksForTheParentPasswordFirst() {
        // the stand-in keeps a parent password that locks this parent's pad's writing control
        openTheCard("13800000704", "Cal")
        val asked = tapUntil(R.id.cl_machine_writing_control) { shadowOf(main).nextStartedActivityForResult }
        assertEquals(IoTUnionHybridActivity::class.java.name, asked.intent.component?.className)
        assertTrue(page<MachineWritingFragment>() == null)

        // the password page answers that the parent passed
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        waitAsTimePasses { page<MachineWritingFragment>() }
    }

    @Test
    fun appEntryOpensTheAppControlPageWhoseTabsListThePadsAppsByTheirControl() {
        openTheCard()
        // the card's rows read their controls' names, not their ids
        val head = entry(R.id.cl_machine_app_control).parent as View
        val rows = waitAsTimePasses { texts(head).takeIf { "作文管控" in it } }
        assertTrue(rows.toString(), rows.containsAll(listOf("答疑管控", "应用管控", "网站管控", "作文管控")))
        assertTrue(rows.toString(), rows.none { it.startsWith("cl machine") || it.startsWith("tv machine") || it == "head text" })
        val apps = open<MachineAppFragment>(R.id.cl_machine_app_control)
        fun listed(type: Int) = apps.childFragmentManager.fragments.filterIsInstance<MachineAppListFragment>()
            .firstOrNull { it.requireArguments().getInt("controlType") == type }?.adapter?.data.orEmpty()
            .mapNotNull { (it as? MachineAppListAdapter.ListData)?.control?.appName }
        waitAsTimePasses { listed(1).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Reader"), listed(1))
        // a tab loads its list when it is first shown
        tap(apps.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)
        waitAsTimePasses { listed(3).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Racing"), listed(3))
    }

    @Test
    fun downloadEntryOpensTheDownloadPageWhoseSwitchIsKept() {
        openTheCard()
        var download = open<MachineDownloadFragment>(R.id.cl_machine_down_control)
        waitAsTimePasses { download.adapter!!.data.takeIf { it.isNotEmpty() } }
        val switch = download.requireView().findViewById<CompoundButton>(R.id.sw_download_ctrl)
        assertFalse(switch.isChecked)

        tap(switch)
        val model = ViewModelProvider(download)[MachineDownloadViewModel::class.java]
        waitAsTimePasses { model.switchLiveData.value }

        back()
        download = open(R.id.cl_machine_down_control)
        waitAsTimePasses { download.adapter!!.data.takeIf { it.isNotEmpty() } }
        assertTrue(download.requireView().findViewById<CompoundButton>(R.id.sw_download_ctrl).isChecked)
    }

    @Test
    fun anAppAllowedOnTheDownloadPageLeavesTheWaitingListForTheInstallRecord() {
        openTheCard()
        val download = open<MachineDownloadFragment>(R.id.cl_machine_down_control)
        fun waiting() = download.adapter!!.data.mapNotNull { (it as? MachineDownloadAdapter.TodoAppItem)?.app?.name }
        waitAsTimePasses { waiting().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Word Cards", "Star Maze"), waiting())

        val list = download.recyclerView!!
        // each waiting app shows the time the pad asked for it (the seed's)
        assertTrue(texts(waitAsTimePasses { list.findViewHolderForAdapterPosition(1) }.itemView).any { it.startsWith("2025-12-14 ") })
        tap(waitAsTimePasses { list.findViewHolderForAdapterPosition(1) }.itemView.findViewById<View>(R.id.tv_agree))
        waitAsTimePasses { waiting().takeIf { it == listOf("Star Maze") } }

        // the title's right image opens the install record, whose download tab lists the allowed app
        download.getTitleBar()!!.getRightTextView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100000f, 1f, 0))
        val history = waitAsTimePasses { page<MachineApplyHistoryFragment>() }
        fun record() = history.childFragmentManager.fragments.filterIsInstance<MachineAppDownloadInstallRecordFragment>().firstOrNull()?.adapter?.data.orEmpty()
        waitAsTimePasses { record().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Word Cards" to 3), record().map { it.name to it.status })
    }
}
