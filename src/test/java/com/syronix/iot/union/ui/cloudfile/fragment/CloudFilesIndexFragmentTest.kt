package com.syronix.iot.union.ui.cloudfile.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import java.io.File
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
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
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.upload.service.UploadCenter
import upload.config.UploadConfig2
import com.baidu.homework.base.InitApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import org.robolectric.shadows.ShadowDialog
import standin.SignedInTest
import standin.StandInPages.openGraphAt
import standin.StandInPages.startApp
import standin.StandInSignIn

/** Cloud folder from its index: the folder lists its file, the trash lists it and its edit opens the management sheet
 *  for it; each list comes from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CloudFilesIndexFragmentTest : SignedInTest() {

    private lateinit var screen: android.app.Activity

    /** Idles the main looper with its clock running, the screen laid out as a frame does, until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (::screen.isInitialized) layOut(screen.window.decorView)
        }
    }

    private fun layOut(root: View) = root.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
    }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The file list of the index or search page, once its view stands. */
    private fun files(page: Fragment) = (page as? BaseCloudFilesListFragment)?.takeIf { it.view != null }?.cloudfileRecyclerView

    private val client = OkHttpClient()
    private val host = ServerConfig.getIotApiHost()

    /** A file kept on the server stand-in; answers its address. */
    private fun upload(name: String, content: ByteArray): String {
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, content.toRequestBody("application/octet-stream".toMediaType())).build()
        return client.newCall(Request.Builder().url(host + "iot-server/api/app/upload").post(upload).build()).execute()
            .use { JSONObject(it.body!!.string()).getJSONObject("data").getString("url") }
    }

    /** Signed in as the seed account with its learning pad and [childId] current, whose folder keeps lesson.pdf: the cloud index. */
    private fun openIndex(childId: Long): NavHostFragment {
        val url = upload("lesson.pdf", "%PDF-1.4 lesson".toByteArray())
        val form = FormBody.Builder().add("child_id", "$childId").add("uploadSource", "11")
            .add("list", """[{"action":1,"filename":"lesson.pdf","fileType":"pdf","fileUrl":"$url"}]""").build()
        client.newCall(Request.Builder().url(host + "iot-coach/app/cloudStorage/uploadFileList").post(form).build()).execute().close()
        startApp()
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000000"); secret = "secret"; userId = 10001L }
        runBlocking { GlobalContext.get().get<UserRepository>().retrieveUserProfileByNet() }
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30701L)
        UCache.getCacheForUser().saveCurrentChild(10001L, childId)
        InitApplication.CONTEXT = RuntimeEnvironment.getApplication()
        UploadCenter.init(RuntimeEnvironment.getApplication(), UploadConfig2())
        val navHost = openGraphAt(R.id.cloudfilesIndexFragment, AppDirections.sourceKeyAction(childId, "").arguments)
        screen = navHost.requireActivity()
        return navHost
    }

    @Test
    fun theTrashAndItsManagementSheetOpenFromTheIndexWithTheFoldersFile() {
        val navHost = openIndex(20081L)
        val nav = navHost.navController
        fun page() = navHost.childFragmentManager.primaryNavigationFragment ?: Fragment()
        idleUntil { "lesson.pdf" in texts(files(page())) }
        // the trash lists the folder's files, and its edit opens the management sheet
        tap(page().requireView().findViewById<View>(R.id.iv_trash))
        idleUntil { page() is CloudFilesTrashFragment && "lesson.pdf" in texts(page().view?.findViewById(R.id.cloudfileRecyclerView)) }
        tap(page().requireView().findViewById<View>(R.id.tv_edit))
        idleUntil { ShadowDialog.getLatestDialog() is CloudfileManagementBottomDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
