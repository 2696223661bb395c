package com.syronix.iot.union.ui.watch.view

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** The watch's contacts, from the app's start on the seed account and its watch: the add page opened from the contacts list, a listed
 *  name taken in its name picker by the confirm's word and a number typed in its dialog; saved, the contact is kept by the stand-in,
 *  listed again and opens its detail. Each page opened over the list covers it: drawn opaque, it takes the taps on its empty part. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class ContactAddFragmentTest : AppStartTest() {

    /** The clickable row that holds the text [word] (as its text or its hint) in [page]. */
    private fun row(page: View, word: String): View {
        var row: View = WatchCard.views(page).filterIsInstance<TextView>().first { it.isShown && (it.text.toString() == word || it.hint?.toString() == word) }
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    private fun typeInDialog(text: String) {
        WatchCard.dialogView().findViewById<EditText>(R.id.et_content).setText(text)
        WatchCard.tapInDialog(R.id.tv_confirm)
    }

    /** [page] covers the page beneath: an opaque background, and a finger on the beneath page's [under] lands on [page]. */
    private fun covers(page: View, under: View) {
        assertEquals(255, (page.background as ColorDrawable).alpha)
        val missed = runCatching { tap(under) }.exceptionOrNull()
        assertTrue(missed?.message ?: "the page beneath took the tap", missed?.message?.contains("covered") == true)
    }

    @After
    fun currentDeviceBack() = UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L)

    @Test
    fun aListedNameAndANumberMakeAContactThatIsKeptAndListed() {
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30601L) // the watch is the account's current device
        val main = signInFromLaunch("13800000000")
        openTheDeviceTab(main, "Kid")
        WatchCard.host = main.supportFragmentManager.findFragmentById(id("nav_host_fragment")) as NavHostFragment
        WatchCard.card = waitFor { fragments(main).filterIsInstance<WatchDetailNewFragment>().firstOrNull { it.isResumed && it.view?.findViewById<ViewGroup>(R.id.watch_detail_container)?.childCount ?: 0 >= 3 } }
        WatchCard.settle()
        tap(WatchCard.card.requireView().findViewById(R.id.contact_btn))
        val contacts = WatchCard.page<WatchContactsFragment>()
        val list = contacts.requireView().findViewById<RecyclerView>(R.id.contact_container)
        WatchCard.until { "拒接陌生人来电" in texts(list) }
        WatchCard.settle()
        tap(contacts.requireView().findViewById(R.id.add_contact_btn))
        WatchCard.until { contacts.childFragmentManager.fragments.lastOrNull()?.view != null }
        val add = contacts.childFragmentManager.fragments.last() as ContactAddFragment
        WatchCard.settle()
        covers(add.requireView(), row(list, "拒接陌生人来电"))
        assertTrue(contacts.childFragmentManager.fragments.none { it is ContactChildProtectFragment })

        // the name: a listed one, taken by the picker's confirm
        WatchCard.settle()
        tap(row(add.requireView(), "选择昵称"))
        WatchCard.until { (contacts.childFragmentManager.fragments.lastOrNull() as? ContactSelectNameFragment)?.view != null }
        val picker = contacts.childFragmentManager.fragments.last().requireView()
        val names = picker.findViewById<RecyclerView>(R.id.rl_relationship_list)
        WatchCard.until { "Aunt" in texts(names) }
        val title = picker.findViewById<TextView>(R.id.tv_title)
        assertTrue(texts(picker).toString(), "选择昵称" in texts(title) && title.bottom <= names.top)
        covers(picker, row(add.requireView(), "填写手机号"))
        WatchCard.settle()
        tap(WatchCard.views(names).first { it.id == R.id.ic_relationship_avatar && "Aunt" in texts(it.parent as View) })
        WatchCard.settle()
        tap(WatchCard.views(picker).filterIsInstance<TextView>().single { it.text.toString() == "确定" })
        WatchCard.until { contacts.childFragmentManager.fragments.lastOrNull() === add }
        WatchCard.until { "Aunt" in texts(add.requireView()) }

        // the number, then save
        WatchCard.settle()
        tap(row(add.requireView(), "填写手机号"))
        typeInDialog("13900000002")
        WatchCard.until { "13900000002" in texts(add.requireView()) }
        WatchCard.settle()
        tap(add.requireView().findViewById(R.id.save_btn))
        WatchCard.until { contacts.childFragmentManager.fragments.none { it is ContactAddFragment } && "Aunt" in texts(list) }
        assertTrue(WatchCard.describe(list), "Aunt" in texts(list))

        // the listed contact opens its detail with the number kept
        WatchCard.settle()
        tap(row(list, "Aunt"))
        val detail = WatchCard.page<ContactDetailFragment>().requireView()
        WatchCard.until { "13900000002" in texts(detail) }
        assertTrue(texts(detail).toString(), "13900000002" in texts(detail))
        assertEquals("详情", detail.findViewById<TextView>(R.id.tv_title).text.toString()) // the page's title, not a display row's
    }
}
