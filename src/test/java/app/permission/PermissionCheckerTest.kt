package app.permission

import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {

    @Test
    fun aRequestPassesOnlyWhenEveryPermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        val both = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        assertFalse(PermissionChecker.hasPermissions(app, *both))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertFalse(PermissionChecker.hasPermissions(app, *both))
        assertTrue(PermissionChecker.hasPermission(app, Manifest.permission.CAMERA))

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(PermissionChecker.hasAllPermissions(app, *both))
    }

    @Test
    fun aResultIsAGrantOnlyWhenAllItsEntriesAreGranted() {
        val granted = PackageManager.PERMISSION_GRANTED
        val denied = PackageManager.PERMISSION_DENIED
        assertTrue(PermissionChecker.verifyPermissions(granted, granted))
        assertFalse(PermissionChecker.verifyPermissions(granted, denied))
        // A cancelled request comes back with no results: not a grant.
        assertFalse(PermissionChecker.verifyPermissions())
    }
}
