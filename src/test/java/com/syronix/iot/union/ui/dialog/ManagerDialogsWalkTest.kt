package com.syronix.iot.union.ui.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.mod.pickerview.widget.LinkageWheelLayout
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.desk.fragment.ConcentrationPatternFragment
import com.syronix.iot.union.ui.desk.fragment.ConcentrationTimeSegmentFragment
import com.syronix.iot.union.ui.desk.fragment.DeskDetailNewFragment
import com.syronix.iot.union.ui.desk.fragment.SitRemindFragment
import com.syronix.iot.union.ui.device.MachineManagerFragment
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import com.syronix.iot.union.ui.share.fragment.ShareContactListFragment
import com.syronix.iot.union.ui.share.fragment.ShareSendFragment
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import standin.AppStartTest

/** The dialogs the device managers' pages open, each from the page's own tap after the app's start, and what the page does with
 *  the choice: the long-sit time picker (the desk's rest time, on the seed parent whose device tab shows a desk), the unbind reason
 *  sheet (the pad's manager page, on the seed parent of a 3.9.0 pad, whose "change the bound parent" leads to the child's share list
 *  and its send page, and the revoke of the share sent) and the offline sheet (the desk's card); the desk card's focus page, where a
 *  period is added by taps and the holiday switch turned shows again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class ManagerDialogsWalkTest : AppStartTest() {

    private lateinit var main: MainActivity

    private inline fun <reified T : DialogFragment> shown(): T =
        waitFor { fragments(main).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true } }.also { WatchCard.settle() }

    private inline fun <reified T : Fragment> page(): View = waitFor { fragments(main).filterIsInstance<T>().firstOrNull { it.isResumed }?.view }

    /** The device tab's desk card (the seed parent 13800000008's only device) from the app's start: answers its long-sit entry. */
    private fun deskCard(): View {
        main = signInFromLaunch("13800000008")
        openTheDeviceTab(main, "Dee")
        return waitFor { fragments(main).firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.longsit_btn) }?.takeIf { it.isShown } }
    }

    /** The view a finger taps to reach [word] on [page]: the word's own view or the nearest holder with a click. */
    private fun entry(page: View, word: String): View = generateSequence(WatchCard.views(page).filterIsInstance<TextView>()
        .single { it.isShown && it.text.toString() == word } as View) { it.parent as? View }.first { it.hasOnClickListeners() }

    /** The desk card's 专注模式 entry tapped: answers the focus page once it shows its add button. */
    private fun openTheFocusPage(): View {
        val card = waitFor { fragments(main).filterIsInstance<DeskDetailNewFragment>().firstOrNull()?.view?.takeIf { "专注模式" in texts(it) } }
        WatchCard.settle()
        tapLater(entry(card, "专注模式"))
        return waitFor { page<ConcentrationPatternFragment>().takeIf { "添加专注时间段" in texts(it) } }
    }

    @Test
    fun aPeriodAddedFromTheFocusPageIsListed() {
        deskCard()
        tapLater(entry(openTheFocusPage(), "添加专注时间段"))
        val segment = page<ConcentrationTimeSegmentFragment>()
        tapLater(entry(segment, "每天"))
        Thread.sleep(1600) // the save takes no tap within 1.5 s of the last
        tap(entry(segment, "保存"))
        val list = page<ConcentrationPatternFragment>()
        WatchCard.until { "08:00-09:00" in texts(list) }
        assertTrue(texts(list).toString(), "08:00-09:00" in texts(list))
    }

    @Test
    fun theFocusModesHolidaySwitchShowsAgainWhenReopened() {
        deskCard()
        fun holiday(): CustomWidthSwitch = openTheFocusPage().let { focus -> // the switch of the header's row that reads its word
            waitFor { WatchCard.views(focus).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "法定节假日不禁用" } }
                .let { WatchCard.views(it.parent as View).filterIsInstance<CustomWidthSwitch>().single() } }
        var switch = holiday()
        assertFalse(switch.isChecked)
        switch.isPressed = true
        tap(switch)
        switch.isPressed = false
        WatchCard.settle()
        main.onBackPressedDispatcher.onBackPressed()
        switch = holiday()
        WatchCard.until { switch.isChecked }
        assertTrue(switch.isChecked)
    }

    @Test
    fun theRestTimePickedForTheDeskIsSentAndShownAgain() {
        val longSit = deskCard()
        // the card shows the eye care and picture-book cells for what the server holds for this desk
        waitFor { fragments(main).firstOrNull { it.view?.findViewById<View>(R.id.longsit_btn) != null }?.view?.takeIf { texts(it).containsAll(listOf("护眼", "可伴读绘本查询")) } }
        fun openLongSit(): TextView {
            WatchCard.settle()
            tap(longSit)
            return waitFor { page<SitRemindFragment>().findViewById<TextView>(R.id.tv_rest_time).takeIf { it.text.isNotEmpty() } }
        }
        var rest = openLongSit()
        WatchCard.settle()
        tap(rest)
        val dialog = shown<LongSitTimeDialogFragment>()
        val minutes = dialog.requireView().findViewById<LinkageWheelLayout>(R.id.linkage_wheel_layout).secondWheelView
        minutes.setDefaultPosition(minutes.data.indexOfFirst { minutes.formatItem(it) == "20分钟" })
        tap(dialog.requireView().findViewById(R.id.tv_ok))
        WatchCard.until { rest.text.toString() == "20分钟" }
        assertEquals("20分钟", rest.text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        rest = openLongSit()
        WatchCard.until { rest.text.toString() == "20分钟" }
        assertEquals("20分钟", rest.text.toString())
    }

    @Test
    fun theUnbindReasonChangeParentLeadsToTheChildsShareList() {
        main = signInFromLaunch("13800000002")
        openTheDeviceTab(main, "Pal")
        val card = waitFor { fragments(main).filterIsInstance<MachineDetailFragment>().firstOrNull()?.view }
        shadowOf(card.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        WatchCard.settle()
        tap(waitFor { fragments(main).filterIsInstance<MachineDetailFragment>().single().getListAdapter().headerLayout?.findViewById<View>(R.id.iv_machine_setting) })
        /** The manager page's unbind, its reason "change the bound parent" and the dialog's "authorize": answers the share list. */
        fun shareList(): RecyclerView {
            WatchCard.settle()
            tap(page<MachineManagerFragment>().findViewById(R.id.tv_unbind))
            val sheet = shown<ActionSheetCheckBoxDialogFragment>()
            val rows = WatchCard.views(sheet.requireView().findViewById(R.id.ll_container)).filter { it.id == R.id.cl_root }
            assertEquals(3, rows.size)
            tap(rows[1]) // "change the bound parent"
            tap(sheet.requireView().findViewById(R.id.tv_right))
            val next = shown<NewNormalDialogFragment>()
            assertEquals(main.getString(R.string.machine_manager_share_child_title), next.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            assertTrue(texts(next.requireView()).toString(), "content" !in texts(next.requireView()))
            tap(next.requireView().findViewById(R.id.tv_right)) // "authorize"
            return waitFor { page<ShareContactListFragment>().findViewById<RecyclerView>(R.id.rv_share_list).takeIf { it.childCount > 0 } }
        }
        shareList()
        // the admin (this parent, as the server holds the child's sharers) shares the child with one more parent on the send page
        val send = waitFor { page<ShareContactListFragment>().findViewById<View>(R.id.tv_send_share).takeIf { it.isShown } }
        tapLater(send)
        val sendPage = page<ShareSendFragment>()
        assertEquals("Pal", sendPage.findViewById<TextView>(R.id.tv_child_name).text.toString())
        sendPage.findViewById<EditText>(R.id.et_phone).setText("13700000071")
        tapLater(sendPage.findViewById(R.id.tv_role_name))
        tap(waitFor { WatchCard.views(page<SelectRelationshipFragment>()).firstOrNull { it is TextView && it.text.toString() == "Aunt" } }
            .let { (it.parent as View).findViewById(R.id.ic_relationship_avatar) })
        WatchCard.settle() // the page hands the choice back 200 ms after the tap
        val confirm = waitFor { page<ShareSendFragment>().findViewById<View>(R.id.tv_confirm_send_share).takeIf { it.isEnabled } }
        tapLater(confirm)
        // back on the list, which loads once: the parent goes back to the manager page and opens the share list again
        page<ShareContactListFragment>()
        tapLater(page<ShareContactListFragment>().findViewById(R.id.iv_back))
        val list = shareList()
        WatchCard.until { "Aunt" in texts(list) }
        assertTrue(texts(list).toString(), "Aunt" in texts(list) && "(13700000071)" in texts(list))
        // the admin revokes that share (the member's row offers it) and the list loads again without the member
        tapLater((0 until list.childCount).map { list.getChildAt(it) }.single { "Aunt" in texts(it) }.findViewById(R.id.tv_revoke_share))
        tap(shown<NewNormalDialogFragment>().requireView().findViewById(R.id.tv_right))
        WatchCard.until { "Aunt" !in texts(list) }
        assertTrue(texts(list).toString(), "Aunt" !in texts(list) && "Mum" in texts(list))
    }

    @Test
    fun theOfflineDesksSheetOpensTheDevicesInfoPage() {
        deskCard()
        // the card tells of the offline desk as it shows; its right button opens the desk's info page
        val sheet = shown<DeviceOfflineDialog>()
        tap(sheet.requireView().findViewById(R.id.tv_right))
        page<IoTUnionHybridFragment>()
        assertEquals(false, sheet.isAdded)
    }
}
