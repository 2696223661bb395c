package com.syronix.iot.union.ui.cloudfile

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.syronix.iot.union.di.CloudfilePdfViewModelDefinition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The cloud file preview: a document that is neither PDF nor picture goes to a viewer app; no address closes the page. */
@RunWith(RobolectricTestRunner::class)
class CloudFilePreviewActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin { modules(module { factory { CloudfilePdfViewModelDefinition(this, it) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aWordFileOpensInAViewerAppAndThePageCloses() {
        val url = "http://127.0.0.1/cloud/files/plan.docx?t=1"
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)), ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "viewer"; name = "viewer.Open" }
            })

        val page = Robolectric.buildActivity(
            CloudFilePreviewActivity::class.java,
            CloudFilePreviewActivity.createIntent(app, url, null, null, null)
        ).setup().get()

        val started = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun noAddressTellsTheUserAndCloses() {
        val page = Robolectric.buildActivity(
            CloudFilePreviewActivity::class.java,
            CloudFilePreviewActivity.createIntent(app, "", "1", "a.pdf", "pdf")
        ).setup().get()

        assertEquals("文件地址为空", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
