/*
 * Button handler for a common dialog received over TCP that reacts only to the right button. It
 * routes the dialog's non-empty url through RouterHelper and shows an upgrade-the-app toast when
 * the router cannot handle it. Unlike the middle-button handler, it writes no log line.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import app.dialog.action.RightBtn
import app.router2.RouterHelper
import app.ui.util2.showShortToast

class DealWithTcpCommonDialogRightAction(
    private val tcpDialog: TcpCommonDialog,
    private val activity: MainActivity
) : (IDialogBtn) -> Unit {
    override fun invoke(button: IDialogBtn) {
        if (button is RightBtn) {
            if (!tcpDialog.url.isNullOrEmpty()) {
                val handleRes =
                    RouterHelper.instance.handleUrl(activity, tcpDialog.url)
                if (!handleRes) {
                    showShortToast(activity, com.syronix.iot.union.zoomimagelib2.R.string.toast_op_not_support_please_upgrade_app)
                }
            }
        }
    }
}
