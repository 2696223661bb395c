/*
 * Callback that, when invoked, runs jumpPermissionPage for the permissions in
 * PadVideoCallUtils.permissions, passing dialogInfo along. In the first callback it hands over, it
 * starts a pad video call through mainActivity.padVideoCallModel. The call uses the advert data:
 * name, photo and device name form the Profile, and deviceId, childId and source are passed
 * alongside. The other three handlers it supplies, including onCancel and onContinue, are empty.
 */
package com.syronix.iot.union.ui

import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.view.HomeAdvertView
import app.callinfo.Profile
import e.z.l.g.u.appcontext.DebounceGuard

class ChatPadCallPermissionRequest(
    private val fragmentActivity: FragmentActivity,
    private val dialogInfo: PDialogInfo,
    private val mainActivity: MainActivity,
    private val padCallData: HomeAdvertView.AdvertInfo
) : () -> Unit {
    override fun invoke() {
        jumpPermissionPage(fragmentActivity,
            PadVideoCallUtils.permissions,
            dialogInfo,
            {
                // The debounce guard drops a start request that follows the previous click too
                // quickly, so a double tap does not issue two startCall requests.
                if (!DebounceGuard.instance.isRapidClick()) {
                    mainActivity.padVideoCallModel.startCall(
                        Profile(padCallData.name, padCallData.photo, padCallData.deviceName),
                        padCallData.deviceId,
                        padCallData.childId,
                        from = padCallData.source
                    )
                }
            },
            {

            }, onCancel = {

            }, onContinue = {

            })
    }
}
