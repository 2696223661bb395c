/*
 * Button handler for a common dialog received over TCP that reacts only to the middle button. If
 * the dialog carries a url, it passes the url to RouterHelper. When the router reports that it
 * could not handle the url, it logs the failure under the MainActivity tag and shows an
 * upgrade-the-app toast.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import app.common.log.Logger2
import app.dialog.action.MiddleBtn
import app.router2.RouterHelper
import app.ui.util2.showShortToast

class DealWithTcpCommonDialogMiddleAction(
    private val tcpDialog: TcpCommonDialog,
    private val activity: MainActivity
) : (IDialogBtn) -> Unit {
    override fun invoke(button: IDialogBtn) {
        if (button is MiddleBtn) {
            // A null or empty url makes the middle button a no-op.
            if (!tcpDialog.url.isNullOrEmpty()) {
                val handleRes =
                    RouterHelper.instance.handleUrl(activity, tcpDialog.url)
                if (!handleRes) {
                    Logger2.logWithTag("MainActivity", "please upgrade app at first")
                    showShortToast(activity, com.syronix.iot.union.zoomimagelib2.R.string.toast_op_not_support_please_upgrade_app)
                }
            }

        }
    }
}
