package com.syronix.iot.union.lib_permission.owner

import android.Manifest
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {

    @Test
    fun attachedFragmentReportsPermissionStateUntilDetached() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PermissionFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "PermissionFragment").commitNow()
        val executor = fragment.permissionsExecutor

        // Not granted and never refused with "don't ask again": state 1.
        assertEquals(1, executor.getPermissionState(arrayOf(Manifest.permission.CAMERA)))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(0, executor.getPermissionState(arrayOf(Manifest.permission.CAMERA)))

        // Removing the fragment detaches the executor, which then answers "not granted".
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(executor.isGranted(Manifest.permission.CAMERA))
    }
}
