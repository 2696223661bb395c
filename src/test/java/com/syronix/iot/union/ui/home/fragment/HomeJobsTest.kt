package com.syronix.iot.union.ui.home.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.device.HeadsetManagerFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import com.syronix.iot.union.ui.home.dialog.AITutorRecommendationDialog
import com.syronix.iot.union.ui.home.activity.FileApprovalListActivity
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import com.syronix.iot.union.ui.home.operation.HomeOperationHybridFragment
import com.syronix.iot.union.ui.home.operation.HomeOperationPopFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragment
import com.syronix.iot.union.ui.more.MoreFragment
import com.syronix.iot.union.ui.start.fragment.SelectUserTypeFragment
import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import dialog.IotPageUrls
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** The home jobs from the app's start on the seed account: the device card's manager page, the homework tab's parent task page (and the pad pages it links to) and AI tutor dialog, the server's operation pop-up (its web page) and the title's add button (the VIP tab: VipJobsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest : AppStartTest() {

    private val phone = "13800000000"

    @After
    fun currentDeviceBack() {
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L)
    }

    private fun home(main: MainActivity) = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }

    /** The home's 作业 tab tapped, as a user opens it; answers its page once shown. */
    private fun homeworkTab(main: MainActivity): View {
        val tabs = home(main).requireView().findViewById<com.google.android.material.tabs.TabLayout>(id("tab_layout"))
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view }.single { "作业" in texts(it) })
        framesPass(tabs) // the home pager slides to the tab's page
        return waitFor { fragments(main).filterIsInstance<ParentTaskMainFragment>().firstOrNull { it.isResumed }?.view }
    }

    private fun pager(main: MainActivity) = fragments(main).filterIsInstance<MainPagerFragment>().single()

    @Test
    fun theDeviceCardsManagerEntryOpensTheDevicesManagerPage() {
        val main = signInFromLaunch(phone)
        home(main)
        pager(main).tabLayout!!.getTabAt(1)!!.select()
        // the current device (the first, the learning machine of series 1) shows its card; its manager entry opens the series' manager page
        tap(waitFor { main.findViewById<View>(id("cl_device_manager"))?.takeIf { it.isShown } })
        val manager = waitFor { fragments(main).filterIsInstance<HeadsetManagerFragment>().firstOrNull()?.takeIf { it.view != null } }
        val shown = waitFor { texts(manager.requireView()).takeIf { "SN0101" in it } }
        assertTrue(shown.toString(), shown.any { "Learning machine" in it })
    }

    /** The title's add button shows only for a device (HomeTitleView.setData, which nothing calls); a parent with no child adds one by the title's head. */
    @Test
    fun aNewParentsTitleHeadOpensTheProfilePageToAddAChild() {
        val main = signInFromLaunch("13800000371")
        waitFor { fragments(main).filterIsInstance<SelectUserTypeFragment>().firstOrNull()?.view }.run {
            tap(findViewById(id("rb_user_type_parent")))
            Thread.sleep(600) // the app drops a tap within 500 ms of the last
            tap(findViewById(id("tv_next_step")))
        }
        waitFor { fragments(main).filterIsInstance<UpdateUserProfileFragment>().firstOrNull()?.view }.run {
            findViewById<EditText>(id("et_user_name")).setText("Mum")
            Thread.sleep(600)
            tap(findViewById(id("tv_next_step")))
        }
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull { it.isResumed }?.view }
        Thread.sleep(600)
        tap(home.findViewById<View>(id("view_hometitle")).findViewById(id("con_left_layout")))
        val page = waitFor { fragments(main).filterIsInstance<UserProfileFragment>().firstOrNull()?.view }
        val addTitle = main.getString(main.resources.getIdentifier("app_user_profile_title_add_user", "string", main.packageName))
        assertEquals(addTitle, page.findViewById<TextView>(id("tv_title")).text.toString())
        assertTrue(page.findViewById<View>(id("tv_sure_2_add")).isShown)
        assertTrue(texts(page).toString(), "分享" !in texts(page)) // sharing needs a child: the add page has no share entries
        assertEquals("1", StandInServer.shared().accountHolds("13800000371", "user_type")) // the user type picked (parent) reached the server
    }

    @Test
    fun theHomeworkTabsAssignEntryOpensTheParentTaskPageForTheChildWhoseLinksOpenThePadsAiChatAndFileApprovalPages() {
        val main = signInFromLaunch(phone)
        tap(homeworkTab(main).findViewById(id("rv_assign_task_bg")))
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ParentTaskWebActivity::class.java.name, page.component?.className)
        val url = page.extras!!.keySet().map { page.extras!!.get(it).toString() }.single { "parentTaskEdit" in it }
        assertTrue(url, "parentTaskEdit.html?childId=20001&deviceId=" in url)
        // the page opens its web page
        val web = Robolectric.buildActivity(ParentTaskWebActivity::class.java, page).setup().get()
        val loaded = shadowOf(web.webView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(url))
        // its links (the router action) to the pad's AI teacher chat and file approval list open them on their web pages
        fun link(path: String): Intent {
            assertTrue(web.webView.callAction("app_iot_router", JSONObject().put("url", "iotunion://union/pad/$path"), "cb"))
            return shadowOf(web).nextStartedActivity
        }
        val chat = Robolectric.buildActivity(AITutoringServiceActivity::class.java, link("aiTeacherChat?childId=20001&deviceId=30701")).setup().get()
        assertEquals(IotPageUrls.aiChatUrl("20001", "30701"), shadowOf(chat.webView).lastLoadedUrl)
        val files = Robolectric.buildActivity(FileApprovalListActivity::class.java, link("fileApprovalList?deviceId=30701&childId=20001&sn=SN0701")).setup().get()
        assertEquals(IotPageUrls.fileHealthRecordUrl("20001", "30701", "SN0701"), shadowOf(files.webView).lastLoadedUrl)
    }

    @Test
    fun theTitlesEnvelopeAndChildHeadTheHomeworkWeekAndTaskAndTheSignOutRowCanBeSeenAndTapped() {
        val main = signInFromLaunch(phone)
        val home = home(main)
        // the drawn envelope opens the message centre
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(home.requireView().findViewById(id("iv_msg_box")))
        waitFor { fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull()?.view }
        main.onBackPressed()
        waitFor { fragments(main).none { it is MessageCenterFragment }.takeIf { it } }
        // the child head opens the child picker, which lists the child and closes on its cancel
        Thread.sleep(600)
        tap(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("con_left_layout")))
        val picker = waitFor { fragments(main).filterIsInstance<SelectCidUserDialogFragment>().firstOrNull()?.view }
        assertTrue(texts(picker).toString(), "Kid" in texts(picker))
        tap(picker.findViewById(id("tv_dialog_dismiss")))
        waitFor { fragments(main).none { it is SelectCidUserDialogFragment }.takeIf { it } }
        // the homework tab: its week (a day chosen lists the child's task again) and the task, which opens its page
        val homework = homeworkTab(main)
        val week = homework.findViewById<RecyclerView>(id("rv_calendar"))
        val tasks = homework.findViewById<RecyclerView>(id("rv_task_list"))
        waitFor { (0 until tasks.childCount).firstOrNull { "Maths exercises" in texts(tasks.getChildAt(it)) } }
        assertEquals(8, week.adapter!!.itemCount)
        val sunday = waitFor { week.getChildAt(0)?.takeIf { it.width > 0 } }
        assertEquals(listOf("日"), texts(sunday).take(1))
        tap(sunday)
        assertEquals(main.getColor(android.R.color.white), sunday.findViewById<TextView>(id("tv_day_name")).currentTextColor)
        val task = waitFor { (0 until tasks.childCount).map { tasks.getChildAt(it) }.firstOrNull { "Maths exercises" in texts(it) } }
        tap(task)
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ParentTaskWebActivity::class.java.name, page.component?.className)
        assertTrue(page.extras.toString(), page.extras!!.keySet().any { "parentTaskDetail.html?childId=20001&deviceId=" in page.extras!!.get(it).toString() && "homeworkId=9001" in page.extras!!.get(it).toString() })
        // the me tab's sign-out row asks to confirm, in a dialog without the merge hint
        tap(pager(main).tabLayout!!.getTabAt(2)!!.view)
        val me = waitFor { fragments(main).filterIsInstance<MoreFragment>().firstOrNull { it.isResumed } }
        Thread.sleep(600)
        tap(me.requireView().findViewById(id("tv_logout")))
        val ask = waitFor { me.childFragmentManager.fragments.filterIsInstance<NormalDialogFragment>().firstOrNull()?.view }
        assertTrue(texts(ask).toString(), "确定退出登录吗？" in texts(ask) && "tv merge hint" !in texts(ask))
    }

    @Test
    fun theHomeworkTabsAiTutorEntryOpensItsDialogWhoseSwitchTheServerKeeps() {
        val server = StandInServer.shared()
        // the child's pad does homework (the seed's duxue config): the tab offers the AI tutor entry
        try {
            val main = signInFromLaunch(phone)
            val tab = homeworkTab(main)
            val status = tab.findViewById<TextView>(id("tv_ai_tutor_status"))
            tap(waitFor { tab.findViewById<View>(id("cl_ai_tutor_entry")).takeIf { it.isShown } })
            val dialog = waitFor { fragments(main).filterIsInstance<AITutorRecommendationDialog>().firstOrNull()?.view }
            assertEquals(main.getString(main.resources.getIdentifier("ai_tutor_entry_disabled", "string", main.packageName)), status.text.toString())
            tap(dialog.findViewById<View>(id("sw_enable_ai_tutor")))
            tap(dialog.findViewById<View>(id("tv_confirm")))
            // the choice is sent and the server keeps it (the dialog's close reloads the tab at once, which may read before the write lands)
            waitFor { (JSONObject(padConfig(server)).getJSONObject("data").optInt("openAIRecommend") == 1).takeIf { it } }
            assertTrue(fragments(main).none { it is AITutorRecommendationDialog })
        } finally {
            setPadConfig(server, "openAIRecommend" to "0")
        }
    }

    private fun padConfig(server: StandInServer): String {
        val request = Request.Builder().url(server.baseUrl() + "iot-parent/sapi/app/duxue/config")
            .header("token", StandInSignIn.signIn(server, phone)).post(FormBody.Builder().add("cid", "20001").build()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private fun setPadConfig(server: StandInServer, vararg values: Pair<String, String>) {
        val body = FormBody.Builder().add("cid", "20001").apply { values.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.baseUrl() + "iot-parent/sapi/app/duxue/config/update")
            .header("token", StandInSignIn.signIn(server, phone)).post(body).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    @Test
    fun anOperationPopUpTheServerHoldsShowsOverTheHomePage() {
        val server = StandInServer.shared()
        val url = server.baseUrl() + "static/popup.html"
        setPopups(server, """[{"id":7,"popupUrl":"$url","refreshPeriod":86400000,"refreshRate":1,"canCloseBack":1,"priority":1,"type":"h5"}]""")
        try {
            val main = signInFromLaunch(phone)
            home(main)
            val pop = waitFor { fragments(main).filterIsInstance<HomeOperationPopFragment>().firstOrNull() }
            assertEquals(url, pop.requireArguments().getString("url"))
            assertEquals(7, pop.requireArguments().getInt("id"))
            // it holds the popup's web page, which shows once the page reports it loaded and closes the pop-up on the page's close
            val page = waitFor { pop.childFragmentManager.fragments.filterIsInstance<HomeOperationHybridFragment>().firstOrNull()?.takeIf { it.view != null } }
            assertEquals(url, shadowOf(page.webView).lastLoadedUrl)
            assertTrue(page.webView.callAction("app_iot_popupLoadingCompleted", JSONObject(), "cb"))
            assertEquals(View.VISIBLE, pop.frameLayout.visibility)
            assertTrue(page.webView.callAction("app_iot_close", JSONObject(), "cb"))
            waitFor { pop.takeIf { !it.isAdded } }
        } finally {
            setPopups(server, "[]")
        }
    }

    private fun setPopups(server: StandInServer, popups: String) {
        val body = """{"popups":$popups}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.baseUrl() + "iot-server/api/app/popups/set")
            .header("token", StandInSignIn.signIn(server, phone)).post(body).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }
}
