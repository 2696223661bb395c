package com.syronix.iot.union.ui.cloudfile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesIndexFragmentArgs
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import com.syronix.iot.union.ui.machine.fragment.MachineFeatureControlFragment
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import app.aicamera.camera.AICameraPreviewHandler
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import com.syronix.iot.union.ui.cloudfile.aicamera.AICameraActivity
import com.syronix.iot.union.ui.cloudfile.aicamera.AIPictureActivity
import com.syronix.iot.union.ui.cloudfile.aicamera.ucropext.AICameraCropView
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilePdfFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilePdfFragmentArgs
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesIndexFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesSearchFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesTrashFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import com.syronix.iot.union.ui.view.pdfview.PdfRenderView
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGroupedGridAdapter
import com.syronix.iot.union.zoomimagelib2.R
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.AppStartTest
import standin.StandInPdfRenderer

/** Cloud file jobs from the app's own ways in, signed in as the seed's parent of a 3.9.0 pad (its child 20002, whose folder
 *  the seed keeps lesson.pdf in): the pad card's cloud-files row opens the child's folder; its device-page row opens a hybrid
 *  page, which picks a cloud file for its device and previews one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class CloudFilesFromTheAppTest : AppStartTest() {

    /** Lets the clock run and lays the screen out at the screen's size, as a frame does. */
    private fun frame(activity: Activity) = frame(activity.window.decorView)

    private fun frame(root: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.run {
            val (w, h) = resources.displayMetrics.run { widthPixels to heightPixels }
            measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            layout(0, 0, w, h)
        }
    }

    /** The seed's parent of a 3.9.0 pad (13800000002), from the app's start: the pad (the account's only device, so the device
     *  tab's) shows its card, whose features entry opens the server's feature rows; answers the row named [name], shown. While
     *  the account is not in parent mode (as the seed's new account), the entry's tap switches to it (a toast says so) and a second tap opens the rows. */
    private fun thePadsFeatureRow(name: String): Pair<MainActivity, View> {
        // the manifest's OkDownload provider, installed as the system does at the app's start
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java)
        // and storage with room for a download (Robolectric's reports none free)
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val main = signInFromLaunch("13800000002")
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        openTheDeviceTab(main, "Pal", 90_000)
        val features = waitFor { fragments(main).filterIsInstance<MachineDetailFragment>().firstOrNull()?.view?.findViewById<View>(R.id.cl_machine_feature)?.takeIf { it.isShown } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        ShadowToast.reset()
        tap(features)
        val rows = { fragments(main).filterIsInstance<MachineFeatureControlFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvList) }
        if (waitFor { rows() ?: ShadowToast.getLatestToast() } !is RecyclerView) {
            tapLater(features)
        }
        val list = waitFor { rows() }
        val row = waitFor { frame(main); (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in texts(it) } }
        Thread.sleep(600)
        return main to row
    }

    /** The pad card's cloud-files row tapped: answers the folder once it lists the seed's lesson.pdf. */
    private fun openThePadsFolder(): Pair<MainActivity, CloudFilesIndexFragment> {
        val (main, cloud) = thePadsFeatureRow("Cloud files")
        tap(cloud)
        val folder = waitFor { frame(main); fragments(main).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()?.takeIf { it.view != null } }
        waitFor { frame(main); folder.takeIf { "lesson.pdf" in listed(it.cloudfileRecyclerView) } }
        return main to folder
    }

    /** The pad card's cloud-files row opens child 20002's folder listing the file the seed keeps for it, with no id-text;
     *  nothing on the way says the device is unbound. */
    @Test
    fun thePadCardsCloudFilesRowOpensTheChildsFolder() {
        val (main, folder) = openThePadsFolder()
        assertEquals(20002L, CloudFilesIndexFragmentArgs.fromBundle(folder.requireArguments()).childId)
        assertTrue((folder.cloudfileRecyclerView.adapter as CloudfileGroupedGridAdapter).files.any { it.filename == "lesson.pdf" && it.fileType == "pdf" })
        assertFalse(ShadowToast.showedToast("该设备已解绑"))
        // the file shows the day the seed has it made
        assertTrue(listed(folder.cloudfileRecyclerView).toString(), "2025年12月14日" in listed(folder.cloudfileRecyclerView))
        // no text on the page is a view's id standing in for its words
        val named = texts(folder.requireView()).map { it.trim() }.filter { t -> t.matches(Regex("[A-Za-z]\\w*")) && main.resources.getIdentifier(t, "id", main.packageName) != 0 }
        assertTrue(named.toString(), named.isEmpty())
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown text [word] under [root]. */
    private fun word(root: View, word: String) = views(root).filterIsInstance<TextView>().first { it.text.toString() == word && it.isShown }

    /** The folder shows the quota the server holds for it; its 管理 opens the management sheet and its 筛选 the sheet of the server's
     *  upload sources, whose pick filters the folder; the trash lists the deleted file, not the live one, and its edit opens the management sheet. */
    @Test
    fun theFolderShowsItsQuotaItsManageAndFilterOpenTheirOwnSheetsAndItsTrashListsTheDeletedFile() {
        val (main, folder) = openThePadsFolder()
        assertTrue(texts(folder.requireView()).toString(), "已用2.0MB / 共1.0GB" in texts(folder.requireView()))
        fun sheet(word: String) = waitFor { frame(main); ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && word in texts(it.window!!.decorView) } }

        tapLater(word(folder.requireView(), "管理"))
        sheet("重命名").onBackPressed()
        tapLater(word(folder.requireView(), "筛选"))
        val sources = sheet("From the pad")
        frame(sources.window!!.decorView)
        tapLater(word(sources.window!!.decorView, "From the phone"))
        tapLater(word(sources.window!!.decorView, "确定"))
        waitFor { frame(main); folder.takeIf { "lesson.pdf" !in listed(it.cloudfileRecyclerView) } }

        tapLater(folder.requireView().findViewById(R.id.iv_trash))
        val trash = waitFor { frame(main); fragments(main).filterIsInstance<CloudFilesTrashFragment>().firstOrNull()?.view }
        val deleted = waitFor { frame(main); listed(trash.findViewById(R.id.cloudfileRecyclerView)).takeIf { "old notes.pdf" in it } }
        assertFalse(deleted.toString(), "lesson.pdf" in deleted)
        // the trash's edit opens the management sheet
        tapLater(trash.findViewById(R.id.tv_edit))
        sheet("恢复")
    }

    private fun listed(list: RecyclerView) = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }

    /** The pad card's device page (a feature row of the server's, a hybrid link) picks a cloud file for the pad and previews one. */
    @Test
    fun aHybridPagePicksACloudFileForItsDeviceAndPreviewsOne() {
        val (main, page) = thePadsFeatureRow("Device page")
        tap(page)
        val web = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // the page asks for a cloud file for the learning pad: the pick page opens on the child's folder
        assertTrue(web.webView.callAction("app_iot_pick_cloud_file", JSONObject().put("childId", 20002).put("deviceId", 30707).put("maxCnt", 1), "cb"))
        val request = shadowOf(web).nextStartedActivityForResult
        val pick = Robolectric.buildActivity(CloudfilePickActivity::class.java, request.intent).setup().get()
        val index = waitFor { frame(pick); fragments(pick).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()?.takeIf { it.view != null && "lesson.pdf" in listed(it.cloudfileRecyclerView) } }
        tap(row(index.cloudfileRecyclerView, "lesson.pdf"))
        Thread.sleep(600)
        frame(pick)
        tap(index.tvPickConfirm)
        assertTrue(pick.isFinishing)
        shadowOf(web).receiveResult(request.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        val answer = shadowOf(web.webView).lastEvaluatedJavascript
        assertTrue(answer, answer.startsWith("cb(") && "\"filename\":\"lesson.pdf\"" in answer)

        // the page previews a cloud file: the preview page opens on it
        val file = JSONObject(answer.removePrefix("cb(").removeSuffix(")")).getJSONArray("files").getJSONObject(0)
        assertTrue(web.webView.callAction("app_iot_preview_cloud_file", JSONObject().put("fileUrl", file.getString("fileUrl"))
            .put("fileId", file.opt("fileId")?.toString()).put("filename", "lesson.pdf").put("fileType", "pdf"), "cb"))
        val open = shadowOf(web).nextStartedActivity
        assertEquals(CloudFilePreviewActivity::class.java.name, open.component?.className)
        val preview = Robolectric.buildActivity(CloudFilePreviewActivity::class.java, open).setup().get()
        frame(preview)
        assertTrue(!preview.isFinishing)
    }

    @Test
    fun aFilePickedOnTheUploadBarShowsInTheUploadListAndThenInTheFolder() {
        val (main, folder) = openThePadsFolder()

        // the upload bar's file button opens the system picker, which hands back a PDF
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picked = File(main.cacheDir, "homework.pdf").apply { writeText("%PDF-1.4 homework") }
        tap(fragments(main).filterIsInstance<CloudfileUploadFragment>().single().requireView().findViewById<View>(R.id.tv_upload_file))
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // the upload button shows; its sheet lists the file, and the folder lists it once synced
        tap(waitFor { frame(main); folder.uploadFab.takeIf { it.isShown } })
        val sheet = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.uploadList) != null }
        waitFor { frame(sheet.window!!.decorView); sheet.takeIf { "homework.pdf" in texts(it.findViewById(R.id.uploadList)) } }
        waitFor { frame(main); folder.takeIf { "homework.pdf" in listed(it.cloudfileRecyclerView) } }
    }

    @Test
    @Config(shadows = [StandInPdfRenderer::class])
    fun aTappedPdfOfTheFolderOpensOnThePdfPage() {
        val (main, folder) = openThePadsFolder()
        tap(row(folder.cloudfileRecyclerView, "lesson.pdf"))
        // the file is fetched from the stand-in and shown on the PDF page
        val pdf = waitFor { frame(main); fragments(main).filterIsInstance<CloudFilePdfFragment>().firstOrNull()?.view }
        val path = CloudFilePdfFragmentArgs.fromBundle(fragments(main).filterIsInstance<CloudFilePdfFragment>().single().requireArguments()).pdfPath
        assertEquals("%PDF-1.4 lesson.pdf", File(path).readText())
        assertTrue(pdf.findViewById<PdfRenderView>(R.id.pdfRenderView).isShown)
    }

    @Test
    fun theFoldersSearchFindsAFileByName() {
        val (main, folder) = openThePadsFolder()
        tap(folder.searchView.findViewById<View>(R.id.et_search))
        val search = waitFor { frame(main); fragments(main).filterIsInstance<CloudFilesSearchFragment>().firstOrNull()?.takeIf { it.view != null } }
        search.requireView().findViewById<android.widget.EditText>(R.id.et_search).run {
            setText("lesson")
            onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        }
        val found = waitFor { frame(main); listed(search.cloudfileRecyclerView).takeIf { "lesson.pdf" in it } }
        assertTrue(found.toString(), found.filter { it.contains(".") }.all { "lesson" in it })
    }

    @Test
    fun theUploadBarsAiCameraTakesAnAlbumPhotoAndShowsItsAiPicture() {
        val (main, _) = openThePadsFolder()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // the upload bar's camera opens the AI camera, whose album button hands back a photo
        tap(fragments(main).filterIsInstance<CloudfileUploadFragment>().single().requireView().findViewById<View>(R.id.tv_upload_camera))
        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(AICameraActivity::class.java.name, opened.intent.component?.className)
        val camera = Robolectric.buildActivity(AICameraActivity::class.java, opened.intent).setup().get()
        frame(camera)
        tap(camera.findViewById(R.id.cl_from_album))
        val album = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.action)
        val photo = File(camera.cacheDir, "page.jpg")
        photo.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(camera).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // the picture page uploads the photo, the stand-in finds its book page, and the page shows it as the AI picture
        val cropped = shadowOf(camera).nextStartedActivityForResult
        assertEquals(AIPictureActivity::class.java.name, cropped.intent.component?.className)
        val picture = Robolectric.buildActivity(AIPictureActivity::class.java, cropped.intent).setup().get()
        val aiPicture = File(AICameraPreviewHandler.cacheDir, "ai_camera_opt_img.jpg")
        val crop = picture.findViewById<AICameraCropView>(R.id.ucv_picture)
        waitFor { frame(picture); crop.takeIf { it.cropImageView.imageInputPath == aiPicture.path } }
        assertEquals(picture.getColor(R.color.text_color_ff5e10), picture.findViewById<TextView>(R.id.tv_ai_optim).currentTextColor)
    }
}
