/*
 * Runs the location permission flow for the school-selection fragment.
 * checkLocationWithPermissionCheck proceeds at once when both fine and coarse location are held.
 * Otherwise it shows a rationale backed by SelectSchoolPermissionRequest, or it asks the system
 * directly using REQUEST_LOCATION_CODE. The fragment has to forward its permission result to
 * onRequestPermissionsResult, which matches that same code and sends the outcome to the granted,
 * denied or never-ask handler.
 */
package app.grade.school

import android.Manifest
import com.syronix.iot.union.ui.userprofile.selectschool.SelectSchoolFragment
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_LOCATION_CODE = 23

internal val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

internal fun SelectSchoolFragment.checkLocationWithPermissionCheck() {
    val fragment: SelectSchoolFragment = this
    val context = fragment.requireActivity()
    // Both permissions in the array must already be held for this check to pass.
    if (PermissionUtils.hasSelfPermissions(context, *locationPermissions)) {
        fragment.onLocationPermissionGranted()
    } else {
        // The system asks for a rationale only after an earlier denial that did not choose never
        // to ask again, so first requests go straight to the system dialog.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *locationPermissions)) {
            // Show Rationale
            fragment.showLocationRationale(SelectSchoolPermissionRequest(fragment))
        } else {
            requestPermissions(locationPermissions, REQUEST_LOCATION_CODE)
        }
    }
}

internal fun SelectSchoolFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Any other request code falls through and is ignored.
    when (requestCode) {
        REQUEST_LOCATION_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Permission granted
                onLocationPermissionGranted()
            } else {
                // Check whether users have check the checkbox "Don't ask me again"
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                    // Permission denied
                    showLocationDeniedDialog()
                } else {
                    // Permission permanently denied
                    showLocationNeverAskDialog()
                }
            }
        }
    }
}
