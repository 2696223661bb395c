/*
 * When invoked, opens the permission flow for pad calls with the pad video call permissions and
 * the dialog info. The first callback starts the call from padCallData. The next two may post the
 * remote-supervise event for padCallData1 and padCallData2. The last callback does nothing.
 */
package com.syronix.iot.union.ui

import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.view.HomeAdvertView

class PadCallPermissionAction(
    private val act: FragmentActivity,
    private val dialogInfo: PDialogInfo,
    private val activity: MainActivity,
    private val padCallData: HomeAdvertView.AdvertInfo,
    private val padCallData1: HomeAdvertView.AdvertInfo,
    private val padCallData2: HomeAdvertView.AdvertInfo,
) : () -> Unit {
    override fun invoke() {
        act.jumpPermissionPage(
            PadVideoCallUtils.getPermissions(), dialogInfo,
            PadCallGrantedAction(activity, padCallData),
            PadCallSuperviseAction(padCallData1),
            PadCallSuperviseResultAction(padCallData2),
            PadCallNoopAction(),
        )
    }
}
