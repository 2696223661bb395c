package com.syronix.iot.union.ui.watch.view

import com.syronix.iot.union.StartToHomeTest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest

/** The watch's contacts: the add page opened from the contacts list, a name made in its name picker and a number typed in its dialog; saved, the contact is kept by the stand-in, listed again and opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ContactAddFragmentTest : SignedInTest() {

    /** Taps the row of [page] whose value shows [hint]. */
    private fun tapRowWithHint(page: View, hint: String) {
        var row: View = WatchCard.views(page).filterIsInstance<TextView>().first { it.hint?.toString() == hint }
        while (!row.hasOnClickListeners()) row = row.parent as View
        WatchCard.settle() // a hand's taps come more than the app's click throttle (500 ms) apart
        StartToHomeTest.tap(row)
    }

    private fun typeInDialog(text: String) {
        WatchCard.dialogView().findViewById<EditText>(R.id.et_content).setText(text)
        WatchCard.tapInDialog(R.id.tv_confirm)
    }

    @Test
    fun aContactAddedIsKeptAndListed() {
        WatchCard.open()
        StartToHomeTest.tap(WatchCard.card.requireView().findViewById(R.id.contact_btn))
        val contacts = WatchCard.page<WatchContactsFragment>()
        val list = contacts.requireView().findViewById<RecyclerView>(R.id.contact_container)
        WatchCard.until { list.childCount > 0 }
        WatchCard.settle()
        StartToHomeTest.tap(contacts.requireView().findViewById(R.id.add_contact_btn))
        WatchCard.until { contacts.childFragmentManager.fragments.lastOrNull()?.view != null }
        val add = contacts.childFragmentManager.fragments.last() as ContactAddFragment

        // the name: the picker's last entry makes one of the user's own
        tapRowWithHint(add.requireView(), "选择昵称")
        WatchCard.until { (contacts.childFragmentManager.fragments.lastOrNull() as? ContactSelectNameFragment)?.view != null }
        val names = contacts.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rl_relationship_list)
        WatchCard.until { names.childCount > 0 }
        WatchCard.settle()
        StartToHomeTest.tap(names.getChildAt(names.childCount - 1).findViewById(R.id.ic_relationship_avatar))
        typeInDialog("Grandpa")
        WatchCard.until { contacts.childFragmentManager.fragments.lastOrNull() === add }
        WatchCard.until { "Grandpa" in WatchCard.texts(add.requireView()) }

        // the number, then save
        tapRowWithHint(add.requireView(), "填写手机号")
        typeInDialog("13900000002")
        WatchCard.until { "13900000002" in WatchCard.texts(add.requireView()) }
        StartToHomeTest.tap(add.requireView().findViewById(R.id.save_btn))
        WatchCard.until { contacts.childFragmentManager.fragments.none { it is ContactAddFragment } && "Grandpa" in WatchCard.texts(list) }
        assertTrue(WatchCard.describe(list), "Grandpa" in WatchCard.texts(list))

        // the listed contact opens its detail with the number kept
        var row: View = WatchCard.views(list).filterIsInstance<TextView>().first { it.text.toString() == "Grandpa" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        WatchCard.settle()
        StartToHomeTest.tap(row)
        val detail = WatchCard.page<ContactDetailFragment>().requireView()
        WatchCard.until { "13900000002" in WatchCard.texts(detail) }
        assertTrue(WatchCard.texts(detail).toString(), "13900000002" in WatchCard.texts(detail))
        assertEquals("详情", detail.findViewById<TextView>(R.id.tv_title).text.toString()) // the page's title, not a display row's
    }
}
