package com.syronix.iot.union.ui.cloudfile

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.router2.RouterHelper
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesIndexFragment
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGroupedGridAdapter
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import app.device.config.DeviceLookup
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import java.time.Duration
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import standin.AppStartTest
import standin.StandInServer

/** Cloud file jobs from the app's own ways in, signed in as the seed account (its child 20001): the cloud link the router
 *  takes on the main screen opens the child's folder; a hybrid page picks a cloud file for its device and previews one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class CloudFilesFromTheAppTest : AppStartTest() {
    private val client = OkHttpClient()
    private val host get() = ServerConfig.getIotApiHost()

    /** Lets the clock run and lays the screen out, as a frame does. */
    private fun frame(activity: Activity) = frame(activity.window.decorView)

    private fun frame(root: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
        }
    }

    /** [name] kept on the server stand-in and synced into child 20001's folder, as the pad does. */
    private fun keepInTheFolder(name: String) {
        StandInServer.shared()
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, "%PDF-1.4 $name".toByteArray().toRequestBody("application/pdf".toMediaType())).build()
        val url = client.newCall(Request.Builder().url(host + "iot-server/api/app/upload").post(upload).build()).execute()
            .use { JSONObject(it.body!!.string()).getJSONObject("data").getString("url") }
        val form = FormBody.Builder().add("child_id", "20001").add("uploadSource", "11")
            .add("list", """[{"action":1,"filename":"$name","fileType":"pdf","fileUrl":"$url"}]""").build()
        client.newCall(Request.Builder().url(host + "iot-coach/app/cloudStorage/uploadFileList").post(form).build()).execute().close()
    }

    /** The main screen, signed in as the seed account, once the home page shows (and keeps) its child, with its learning
     *  pad the current device. */
    private fun signedIn(): MainActivity {
        val main = signInFromLaunch("13800000000")
        waitFor(90_000) { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        // the learning pad chosen as the current device, as the device switch keeps it
        UCache.getCacheForUser().run { saveCurrentDeviceId(userId, 30701L) }
        assertEquals(30701L, DeviceLookup.getCurrentDevice()?.id)
        return main
    }

    /** The main screen, signed in; the router takes the cloud link; answers the folder page once it lists [name]. */
    private fun openTheFolderListing(name: String): Pair<MainActivity, CloudFilesIndexFragment> {
        val main = signedIn()
        assertTrue(RouterHelper.handleUrl(main, "iotunion://union/cloudfile"))
        val folder = waitFor { frame(main); fragments(main).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()?.takeIf { it.view != null } }
        waitFor { frame(main); folder.takeIf { name in listed(it.cloudfileRecyclerView) } }
        return main to folder
    }

    private fun listed(list: RecyclerView) = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }

    @Test
    fun theCloudLinkListsTheChildsFolder() {
        keepInTheFolder("lesson.pdf")
        val (_, folder) = openTheFolderListing("lesson.pdf")
        assertTrue((folder.cloudfileRecyclerView.adapter as CloudfileGroupedGridAdapter).files.any { it.filename == "lesson.pdf" && it.fileType == "pdf" })
    }

    @Test
    fun aHybridPagePicksACloudFileForItsDeviceAndPreviewsOne() {
        keepInTheFolder("plan.pdf")
        val main = signedIn()
        assertTrue(RouterHelper.handleUrl(main, "iotunion://union/hybrid?url=" + Uri.encode("http://127.0.0.1/static/device.html")))
        val web = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // the page asks for a cloud file for the learning pad: the pick page opens on the child's folder
        assertTrue(web.webView.callAction("app_iot_pick_cloud_file", JSONObject().put("childId", 20001).put("deviceId", 30701).put("maxCnt", 1), "cb"))
        val request = shadowOf(web).nextStartedActivityForResult
        val pick = Robolectric.buildActivity(CloudfilePickActivity::class.java, request.intent).setup().get()
        val index = waitFor { frame(pick); fragments(pick).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()?.takeIf { it.view != null && "plan.pdf" in listed(it.cloudfileRecyclerView) } }
        row(index.cloudfileRecyclerView, "plan.pdf").performClick()
        index.tvPickConfirm.performClick()
        assertTrue(pick.isFinishing)
        shadowOf(web).receiveResult(request.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        val answer = shadowOf(web.webView).lastEvaluatedJavascript
        assertTrue(answer, answer.startsWith("cb(") && "\"filename\":\"plan.pdf\"" in answer)

        // the page previews a cloud file: the preview page opens on it
        val file = JSONObject(answer.removePrefix("cb(").removeSuffix(")")).getJSONArray("files").getJSONObject(0)
        assertTrue(web.webView.callAction("app_iot_preview_cloud_file", JSONObject().put("fileUrl", file.getString("fileUrl"))
            .put("fileId", file.opt("fileId")?.toString()).put("filename", "plan.pdf").put("fileType", "pdf"), "cb"))
        val open = shadowOf(web).nextStartedActivity
        assertEquals(CloudFilePreviewActivity::class.java.name, open.component?.className)
        val preview = Robolectric.buildActivity(CloudFilePreviewActivity::class.java, open).setup().get()
        frame(preview)
        assertTrue(!preview.isFinishing)
    }
}
