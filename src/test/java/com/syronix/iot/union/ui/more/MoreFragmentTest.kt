package com.syronix.iot.union.ui.more

import android.widget.EditText
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.lanletia.QRScanActivity
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeChangeFragment
import com.syronix.iot.union.ui.feedback.fragment.FeedBackListFragment
import com.syronix.iot.union.ui.feedback.fragment.FeedBackSubmitFragment
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import com.syronix.iot.union.ui.other.fragment.HelpCenterFragment
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.ui.InitActivity
import com.syronix.iot.union.ui.MainActivity
import dialog.IotPageUrls
import org.robolectric.Robolectric
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The "me" tab of the main pager, from the app's start with the seed account: it shows the account from the server stand-in; a nickname edited in its dialog is saved and shows again on a fresh visit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class MoreFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13800000000"

    private fun tap(view: android.view.View) { Thread.sleep(600); StartToHomeTest.tap(view) } // the app drops a tap within 500 ms of the last

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** Launches the app (signing the seed account in on its first launch, later ones go from the splash to the main pager) and taps the main pager's
     *  "me" tab; the cached profile is cleared first. */
    private fun openMeTab(): Pair<FragmentActivity, MoreFragment> {
        val signedIn = UCache.getCacheForUser().token.isNotEmpty()
        UCache.getCacheForUser().run { this.phone = ""; zybNickname = "" }
        val activity = if (!signedIn) signInFromLaunch(phone) else {
            val launch = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), InitActivity::class.java.name)
            val init = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
            Robolectric.buildActivity(MainActivity::class.java, shadowOf(init).nextStartedActivity).setup().get().also { StartToHomeTest.pastSplash() }
        }
        val tabs = StartToHomeTest.waitFor { all(activity.supportFragmentManager.fragments).filterIsInstance<MainPagerFragment>().firstOrNull()?.tabLayout?.takeIf { it.tabCount >= 3 } }
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == R.id.tab_settings }.view)
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is MoreFragment && it.isResumed } }
        return activity to all(activity.supportFragmentManager.fragments).filterIsInstance<MoreFragment>().single()
    }

    private fun text(page: Fragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theAccountShowsAndAnEditedNicknameIsSavedAndShownAgain() {
        val (activity, me) = openMeTab()
        idleUntil { text(me, R.id.tv_profile_tele) == phone }
        assertEquals(phone, text(me, R.id.tv_profile_tele))
        // the tab's rows read what they open
        val rows = StartToHomeTest.texts(me.requireView())
        assertTrue(rows.toString(), rows.containsAll(listOf("设置", "清除缓存", "个人资料", "身份模式")) && "setting" !in rows)

        tap(me.requireView().findViewById<TextView>(R.id.tv_profile_name))
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is EditRelationshipNameDialogFragment && it.view != null } }
        val dialog = all(activity.supportFragmentManager.fragments).filterIsInstance<EditRelationshipNameDialogFragment>().single()
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("Dad 62")
        tap(dialog.requireView().findViewById<TextView>(R.id.tv_confirm))
        idleUntil { text(me, R.id.tv_profile_name) == "Dad 62" }
        assertEquals("Dad 62", text(me, R.id.tv_profile_name))

        val (_, again) = openMeTab()
        idleUntil { text(again, R.id.tv_profile_tele) == phone }
        assertEquals("Dad 62", text(again, R.id.tv_profile_name))
    }

    @Test
    fun theModePageSwitchesParentModeToStudentModeAndTheServerKeepsIt() {
        val (activity, me) = openMeTab()
        val selected = { page: Fragment, mark: Int ->
            page.requireView().findViewById<ImageView>(mark).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_parent_mode_select
        }
        val studentSelected = { page: Fragment -> selected(page, R.id.iv_student_mode_select) }
        tap(me.requireView().findViewById<android.view.View>(R.id.cl_mode_change))
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is IdentityModeChangeFragment && it.isResumed } }
        val page = all(activity.supportFragmentManager.fragments).filterIsInstance<IdentityModeChangeFragment>().single()
        // once the page shows what it read (the mode, the devices), the account (new: no mode chosen) is put in parent mode by its parent row
        idleUntil { (studentSelected(page) || selected(page, R.id.iv_parent_mode_select)) && page.requireView().findViewById<android.view.ViewGroup>(R.id.ll_device_list).childCount > 0 }
        tap(page.requireView().findViewById<android.view.View>(R.id.rl_parent_mode))
        idleUntil { selected(page, R.id.iv_parent_mode_select) }
        tap(page.requireView().findViewById<android.view.View>(R.id.rl_student_mode))
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is NewNormalDialogFragment && it.view != null } }
        tap(all(activity.supportFragmentManager.fragments).filterIsInstance<NewNormalDialogFragment>().single()
            .requireView().findViewById<TextView>(R.id.tv_left))
        idleUntil { studentSelected(page) }

        // the page shows the mode as soon as it is chosen; the server has it once the page's request is done
        val kept = { OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/identity_mode/get?token=" +
            UCache.getCacheForUser().token).build()).execute().use { it.body!!.string() } }
        idleUntil { kept().contains("\"identity\":2") }
        assertTrue(kept(), kept().contains("\"identity\":2"))
    }

    @Test
    fun theHelpCentreLeadsToAFeedbackThatIsSubmittedAndThenListed() {
        val (activity, me) = openMeTab()
        fun <T : Fragment> open(cls: Class<T>): T {
            idleUntil { all(activity.supportFragmentManager.fragments).any { cls.isInstance(it) && it.isResumed } }
            return cls.cast(all(activity.supportFragmentManager.fragments).single { cls.isInstance(it) && it.isResumed })
        }
        tap(me.requireView().findViewById(R.id.cl_help_center))
        tap(open(HelpCenterFragment::class.java).requireView().findViewById(R.id.rl_feed_back_edit))

        val submit = open(FeedBackSubmitFragment::class.java).requireView()
        fun row(list: Int, text: String): TextView? = submit.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.tv_equipment)?.takeIf { it.text.toString() == text }
        // what the server offers to choose from (its seed's catalogue)
        idleUntil { row(R.id.rc_equipment, "Learning machine") != null && row(R.id.rc_feed_back_type, "Fault") != null }
        tap(row(R.id.rc_equipment, "Learning machine")!!)
        tap(row(R.id.rc_feed_back_type, "Fault")!!)
        submit.findViewById<EditText>(R.id.et_feed_back_content).setText("The pen stops writing")
        tap(submit.findViewById(R.id.tv_submmit))

        // the page goes back to the help centre once it is sent; the record entry lists it
        tap(open(HelpCenterFragment::class.java).requireView().findViewById(R.id.rl_record))
        val list = open(FeedBackListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rc_feedback_list)
        val content = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_feed_back_content)?.text?.toString() }
        idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); content() != null } // the list asks 300 ms after it opens
        assertEquals("The pen stops writing", content())
        // its record shows its type's name, its time and its ID
        val words = StartToHomeTest.texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(words.toString(), "反馈类型：Fault" in words && words.any { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) }
            && words.any { it.matches(Regex("反馈编号：\\d+")) })
    }

    @Test
    fun theAvatarsLookEntryOpensTheAvatarPageWhichClosesBackToTheTab() {
        val (activity, me) = openMeTab()
        tap(me.requireView().findViewById<android.view.View>(R.id.iv_profile))
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is ActionSheetDialogFragment && it.view != null } }
        val sheet = all(activity.supportFragmentManager.fragments).filterIsInstance<ActionSheetDialogFragment>().single().requireView()
            .findViewById<android.view.ViewGroup>(R.id.rl_actionsheet_container)
        tap(sheet.getChildAt(0).findViewById<TextView>(R.id.tv_item)) // look at the picture
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is AvatarDetailFragment && it.isResumed } }
        val avatar = all(activity.supportFragmentManager.fragments).filterIsInstance<AvatarDetailFragment>().single()
        assertEquals(UCache.getNormalCache().avatarUrl, avatar.requireArguments().getString("arg_url"))

        tap(avatar.requireView().findViewById<android.view.View>(R.id.iv_close))
        idleUntil { all(activity.supportFragmentManager.fragments).none { it is AvatarDetailFragment } && me.isResumed }
        assertTrue(me.isResumed)
    }

    @Test
    fun theHelpCentresServiceEntryOpensAfterSalesWhosePageScansACodeAndGetsItBack() {
        val (activity, me) = openMeTab()
        tap(me.requireView().findViewById<android.view.View>(R.id.cl_help_center))
        idleUntil { all(activity.supportFragmentManager.fragments).any { it is HelpCenterFragment && it.isResumed } }
        tap(all(activity.supportFragmentManager.fragments).filterIsInstance<HelpCenterFragment>().single().requireView().findViewById(R.id.rl_service))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AfterSalesServiceActivity::class.java.name, started.component?.className)
        val service = org.robolectric.Robolectric.buildActivity(AfterSalesServiceActivity::class.java, started).setup().get()
        idleUntil { true }

        // the page asks for a scan; the scanner's answer goes back to the page's callback
        assertTrue(service.webView.callAction("app_iot_goQRScan", org.json.JSONObject(), "cb"))
        val scan = shadowOf(service).nextStartedActivityForResult
        assertEquals(QRScanActivity::class.java.name, scan.intent.component?.className)
        shadowOf(service).receiveResult(scan.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("scan_result", "SN0777"))
        idleUntil { true }
        assertEquals("SN0777", org.json.JSONObject(shadowOf(service.webView).lastEvaluatedJavascript.removePrefix("cb(").removeSuffix(")")).getString("qrString"))
    }

    @Test
    fun theUserProtocolAndPrivacyRowsOpenTheBrowserOnTheAppsPagesUnderTheirTitles() {
        for ((row, title, page) in listOf(Triple(R.id.cl_user_protocol, R.string.app_more_user_protocol_web_title, IotPageUrls.serviceUrl()),
                Triple(R.id.cl_privacy_policy, R.string.app_more_privacy_policy_web_title, IotPageUrls.privacyUrl()))) {
            val (activity, me) = openMeTab()
            tap(me.requireView().findViewById(row))
            idleUntil { all(activity.supportFragmentManager.fragments).any { it.javaClass == BrowserFragment::class.java && it.view != null } }
            val browser = all(activity.supportFragmentManager.fragments).single { it.javaClass == BrowserFragment::class.java }
            assertEquals(me.getString(title), text(browser, R.id.tv_title))
            assertEquals(page, shadowOf(browser.requireView().findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        }
    }

    @Test
    fun aConfirmedLogoutShowsTheLoadingWhileTheAccountIsSignedOut() {
        val (_, me) = openMeTab()
        tap(me.requireView().findViewById<android.view.View>(R.id.tv_logout))
        idleUntil { me.childFragmentManager.fragments.any { it is NormalDialogFragment && it.view != null } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        var loadingShown = false // the stand-in may answer (and the loading go) within the tap's own idle
        me.childFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: androidx.fragment.app.FragmentManager, f: Fragment) { if (f is LoadingView) loadingShown = true }
        }, false)
        tap(me.childFragmentManager.fragments.filterIsInstance<NormalDialogFragment>().single().requireView()
            .findViewById<android.view.View>(R.id.tv_right))
        assertTrue(loadingShown)
        idleUntil { UCache.getCacheForUser().token.isEmpty() }
        assertEquals("", UCache.getCacheForUser().token)
    }
}
