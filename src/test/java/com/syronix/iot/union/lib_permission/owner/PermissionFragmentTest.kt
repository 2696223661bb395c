package com.syronix.iot.union.lib_permission.owner

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permission fragment as a screen's permission check (jumpPermissionPage, which the main screen's calls run) adds it: one not yet asked is explained first; once granted the action runs at once, on the same fragment. */
@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {

    @Test
    fun aCheckExplainsAPermissionNotYetAskedAndRunsTheActionOnceGranted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val runs = mutableListOf<String>()
        val info = PDialogInfo("Camera", "The camera takes the picture", "Camera is off", "Turn it on in settings")

        activity.jumpPermissionPage(arrayOf(Manifest.permission.CAMERA), info, { runs += "call" })
        shadowOf(Looper.getMainLooper()).idle()
        val explain = activity.supportFragmentManager.fragments.filterIsInstance<NormalDialogFragment>().single()
        assertTrue(texts(explain.dialog!!.window!!.decorView).contains("The camera takes the picture"))
        assertEquals(emptyList<String>(), runs)
        explain.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.jumpPermissionPage(arrayOf(Manifest.permission.CAMERA), info, { runs += "call" })
        assertEquals(listOf("call"), runs)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is PermissionFragment })
    }
}
