/*
 * Lets the rationale dialog continue or abandon the location request later. It holds the fragment
 * only weakly, so once the fragment has been collected, proceed and cancel both do nothing.
 */
package app.grade.school

import com.syronix.iot.union.ui.userprofile.selectschool.SelectSchoolFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SelectSchoolPermissionRequest(target: SelectSchoolFragment) : PermissionRequest {

    private val weakTarget: WeakReference<SelectSchoolFragment> = WeakReference(target)

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showLocationDeniedDialog()
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(locationPermissions, REQUEST_LOCATION_CODE)
    }

}
