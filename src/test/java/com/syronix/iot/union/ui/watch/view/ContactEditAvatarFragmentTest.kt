package com.syronix.iot.union.ui.watch.view

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInPages

/** A contact's avatar: the detail page's avatar row opens the avatar page, whose edit sheet's album entry asks the gallery for a picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ContactEditAvatarFragmentTest : SignedInTest() {

    /** The contacts page from the card, the contact named [name] opened, its avatar row tapped: answers the avatar page. */
    private fun openAvatarPage(name: String): ContactEditAvatarFragment {
        WatchCard.card.requireView().findViewById<View>(R.id.contact_btn).performClick()
        val list = WatchCard.page<WatchContactsFragment>().requireView().findViewById<RecyclerView>(R.id.contact_container)
        WatchCard.until { name in WatchCard.texts(list) }
        WatchCard.settle()
        var row: View = WatchCard.views(list).filterIsInstance<TextView>().first { it.text.toString() == name }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val detail = WatchCard.page<ContactDetailFragment>()
        WatchCard.settle()
        (detail.requireView().findViewById<View>(R.id.iv_avatar).parent as View).performClick()
        WatchCard.until { (detail.childFragmentManager.fragments.lastOrNull() as? ContactEditAvatarFragment)?.view != null }
        return detail.childFragmentManager.fragments.last() as ContactEditAvatarFragment
    }

    @Test
    fun theAvatarPageOpensFromTheContactAndItsAlbumEntryAsksTheGalleryForAPicture() {
        WatchCard.open()
        runBlocking { StandInPages.api(ContactApi::class.java).addContact(20001L, 30601L, "", "", "13900000003", "Nana") }
        val page = openAvatarPage("Nana")
        assertEquals("详情", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("", page.requireArguments().getString("avatar"))

        // the edit sheet's album entry, the storage permission granted, asks the gallery (it asked the camera)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        page.requireView().findViewById<View>(R.id.edit_avatar_btn).performClick()
        val items = WatchCard.dialogView().findViewById<ViewGroup>(R.id.rl_actionsheet_container)
        assertEquals(listOf(R.string.app_user_profile_take_picture, R.string.app_user_profile_album, R.string.app_cancel).map { page.getString(it) }, (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv_item).text.toString() })
        items.getChildAt(1).findViewById<View>(R.id.tv_item).performClick()
        WatchCard.settle()
        val pick = shadowOf(WatchCard.host.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)
    }
}
