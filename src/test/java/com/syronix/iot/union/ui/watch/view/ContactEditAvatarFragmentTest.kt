package com.syronix.iot.union.ui.watch.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.zoomimagelib2.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.SignedInTest
import standin.StandInPages

/** A contact's avatar: the detail page's avatar row opens the avatar page, whose edit sheet's album entry asks the gallery for a picture; the picture is cropped, uploaded and saved on the contact. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactEditAvatarFragmentTest : SignedInTest() {

    /** The contacts page from the card, the contact named [name] opened, its avatar row tapped: answers the avatar page. */
    private fun openAvatarPage(name: String): ContactEditAvatarFragment {
        tap(WatchCard.card.requireView().findViewById<View>(R.id.contact_btn))
        val list = WatchCard.page<WatchContactsFragment>().requireView().findViewById<RecyclerView>(R.id.contact_container)
        WatchCard.until { name in WatchCard.texts(list) }
        WatchCard.settle()
        var row: View = WatchCard.views(list).filterIsInstance<TextView>().first { it.text.toString() == name }
        while (!row.hasOnClickListeners()) row = row.parent as View
        tap(row)
        val detail = WatchCard.page<ContactDetailFragment>()
        WatchCard.settle()
        tap(detail.requireView().findViewById<View>(R.id.iv_avatar).parent as View)
        WatchCard.until { (detail.childFragmentManager.fragments.lastOrNull() as? ContactEditAvatarFragment)?.view != null }
        return detail.childFragmentManager.fragments.last() as ContactEditAvatarFragment
    }

    @Test
    fun theAlbumPictureIsCroppedUploadedAndSavedAsTheContactsAvatar() {
        WatchCard.open()
        runBlocking { StandInPages.api(ContactApi::class.java).addContact(20001L, 30601L, "", "", "13900000003", "Nana") }
        val page = openAvatarPage("Nana")
        assertEquals("详情", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("", page.requireArguments().getString("avatar"))

        // the edit sheet's album entry, the storage permission granted, asks the gallery (it asked the camera)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(page.requireView().findViewById<View>(R.id.edit_avatar_btn))
        val items = WatchCard.dialogView().findViewById<ViewGroup>(R.id.rl_actionsheet_container)
        // the sheet shows its three words and no id as text (its rows showed "tv cancel", "tv line", "tv title")
        assertEquals(listOf(R.string.app_user_profile_take_picture, R.string.app_user_profile_album, R.string.app_cancel).map { page.getString(it) }, StartToHomeTest.texts(WatchCard.dialogView()))
        tap(items.getChildAt(1).findViewById<View>(R.id.tv_item))
        WatchCard.settle()
        val pick = shadowOf(WatchCard.host.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)

        // the gallery answers an 800x600 picture: the crop screen cuts it square at 480x480
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = shadowOf(WatchCard.host.requireActivity())
        host.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        WatchCard.settle()
        val cropAsk = host.nextStartedActivityForResult
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropAsk.intent).setup().get()
        assertEquals("裁剪头像", WatchCard.texts(crop.window.decorView).first())
        tap(WatchCard.views(crop.window.decorView).filterIsInstance<TextView>().first { it.text == "完成" })
        val cropped = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(crop).resultIntent)!!.path)
        assertEquals(480 to 480, cropped.width to cropped.height)

        // the cropped picture is uploaded; its address is saved as the contact's photo and the avatar page closes
        host.receiveResult(cropAsk.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        fun photo() = runBlocking { StandInPages.api(ContactApi::class.java).fetchContacts(20001L).body()!!.data!!.contact_list!!.first { it.name == "Nana" }.photo }
        WatchCard.until { photo().orEmpty().startsWith("http") && page.view == null }
        val kept = BitmapFactory.decodeStream(java.net.URL(photo()).openStream())
        assertEquals(kept.width, kept.height)
        assertNull(page.view)

        // back on the contact, its avatar row shows the red picture
        val avatar = WatchCard.page<ContactDetailFragment>().requireView().findViewById<ImageView>(R.id.iv_avatar)
        WatchCard.until { avatar.drawable is BitmapDrawable }
        val shown = (avatar.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Color.red(shown) > 200 && Color.green(shown) < 40 && Color.blue(shown) < 40)
    }
}
