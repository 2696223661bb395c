package com.syronix.iot.union.ui.cloudfile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.DeviceInfo2
import app.common.network.CommonParams2
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.CloudfileApi2Definition
import com.syronix.iot.union.di.CloudfileApiProvider
import com.syronix.iot.union.di.CloudfileIndexViewModelDefinition
import com.syronix.iot.union.di.CloudfilePdfViewModelDefinition
import com.syronix.iot.union.di.CloudfileServiceDefinition
import com.syronix.iot.union.di.UploadListViewModelDefinition
import com.syronix.iot.union.di.UploadViewModelDefinition
import com.syronix.iot.union.di.UploadVisibilityViewModelDefinition
import com.syronix.iot.union.di.cameraCropHelperDefinition
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesIndexFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGroupedGridAdapter
import com.syronix.iot.union.upload.service.UploadCenter
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInSignIn
import upload.config.UploadConfig2

/** Cloud file jobs through the pick page (as the hybrid page opens it): the child's folder lists what the server stand-in keeps; a file picked on the phone is uploaded, kept and listed; a cloud file picked goes back to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CloudfilePickActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Signed in as the seed account with its learning pad current and [childId] (a child of the test's own) the current child, whose folder keeps notes.pdf: the pick page as the hybrid page opens it. */
    private fun pickPage(childId: Long): CloudfilePickActivity {
        val server = StandInServer.shared()
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        InitApplication.CONTEXT = app
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        val koin = startKoin {
            modules(StandInSignIn.userModule(app), module {
                single { CloudfileApiProvider(this, it) }
                single { CloudfileServiceDefinition.INSTANCE(this, it) }
                single { CloudfileApi2Definition(this, it) }
                single { cameraCropHelperDefinition(this, it) }
                factory { CloudfileIndexViewModelDefinition(this, it) }
                factory { CloudfilePdfViewModelDefinition(this, it) }
                factory { UploadListViewModelDefinition()(this, it) }
                factory { UploadViewModelDefinition()(this, it) }
                factory { UploadVisibilityViewModelDefinition()(this, it) }
            })
        }.koin
        // the seed account with its learning pad current, and a child of this test's own
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000000"); secret = "secret"; userId = 10001L }
        runBlocking { koin.get<UserRepository>().retrieveUserProfileByNet() }
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30701L)
        UCache.getCacheForUser().saveCurrentChild(10001L, childId)
        UploadCenter.init(app, UploadConfig2())
        // a file the pad already keeps in the child's folder
        val form = FormBody.Builder().add("child_id", "$childId").add("uploadSource", "11")
            .add("list", """[{"action":1,"filename":"notes.pdf","fileType":"pdf","fileUrl":"${ServerConfig.getIotApiHost()}files/notes.pdf"}]""").build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-coach/app/cloudStorage/uploadFileList").post(form).build()).execute().close()

        return Robolectric.buildActivity(CloudfilePickActivity::class.java, CloudfilePickActivity.createIntent(app, childId, 30701L, 20)).setup().get()
    }

    private fun listed(page: CloudfilePickActivity): List<String?> = fragments(page).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()
        ?.let { (it.cloudfileRecyclerView.adapter as CloudfileGroupedGridAdapter).files.map { f -> f.filename } }.orEmpty()

    @Test
    fun theFolderListsTheKeptFilesAndAnUploadedFileJoinsThem() {
        val page = pickPage(20061L)
        StandInSignIn.idleUntil { "notes.pdf" in listed(page) }
        assertEquals(listOf("notes.pdf"), listed(page))

        // the upload bar's file button opens the system picker, which hands back a PDF
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picked = File(app.cacheDir, "homework.pdf").apply { writeText("page one of the homework") }
        tap(fragments(page).filterIsInstance<CloudfileUploadFragment>().single().requireView().findViewById<View>(R.id.tv_upload_file))
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        StandInSignIn.idleUntil { "homework.pdf" in listed(page) }
        assertTrue(listed(page).toString(), listed(page).containsAll(listOf("notes.pdf", "homework.pdf")))
    }

    @Test
    fun aPickedFileGoesBackToTheCallerAndThePageCloses() {
        val page = pickPage(20062L)
        StandInSignIn.idleUntil { "notes.pdf" in listed(page) }
        val index = fragments(page).filterIsInstance<CloudFilesIndexFragment>().single()
        val list = index.cloudfileRecyclerView
        StandInSignIn.idleUntil { (0 until list.childCount).any { list.getChildAt(it).hasOnClickListeners() } }
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.hasOnClickListeners() })
        tap(index.tvPickConfirm)

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getStringExtra("extra_picked_files_json")!!.contains("\"filename\":\"notes.pdf\""))
    }
}
