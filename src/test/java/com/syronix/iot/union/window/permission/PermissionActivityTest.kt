package com.syronix.iot.union.window.permission

import android.app.Activity
import android.provider.Settings
import core.union.iot.ui.floatwindow.permission.PermissionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {

    private fun runRequest(granted: Boolean): List<String> {
        val calls = mutableListOf<String>()
        PermissionActivity.permissionListener = object : PermissionActivity.PermissionListener {
            override fun onSuccess() { calls += "success" }
            override fun onFail() { calls += "fail" }
        }
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        assertEquals(PermissionUtil.REQUEST_CODE_OVERLAY, request.requestCode)

        ShadowSettings.setCanDrawOverlays(granted)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        return calls
    }

    @Test
    fun overlayRequestReportsTheGrantAndFinishes() {
        assertEquals(listOf("success"), runRequest(granted = true))
        assertEquals(listOf("fail"), runRequest(granted = false))
    }
}
