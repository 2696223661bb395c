/*
 * Supplies the camera and storage permission explanation dialogs for the image selector's
 * PermissionManager, each built as a NewNormalDialogFragment on the current top activity. Both
 * methods follow the same path: look up the foreground activity, fill the title, text and buttons
 * from string resources, then show the dialog. The left button maps to dialogClickCancel and the
 * right button to dialogClickSure on the given listener.
 */
package com.syronix.impl

import androidx.appcompat.app.AppCompatActivity
import app.common.log.Logger2
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.yuyh.library.imgsel.common.PermissionManager
import app.state.AppStateMonitor
import com.yuyh.library.imgsel.common.PermissionListener
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class PermissionDialogImpl : PermissionManager() {
    override fun showCarameDialog(listener: PermissionListener) {
        val foregroundActivity = AppStateMonitor.getInstance().topActivity
        // With no tracked top activity, nothing is shown and the listener is never called back.
        if (foregroundActivity != null) {
            val builder = NewNormalDialogFragment.Builder()
            builder.setTitleText(foregroundActivity.resources.getString(R.string.camera_permission_title))
            builder.setContentText(foregroundActivity.resources.getString(R.string.camera_permission_explain))
            builder.setLeftText(foregroundActivity.resources.getString(R.string.app_dialog_cancel))
            builder.setRightText(foregroundActivity.resources.getString(R.string.app_dialog_allow))
            // Outside taps cannot dismiss the dialog, so the user must press a button and the
            // listener gets an answer.
            builder.setOutsideCancelable(false)
            // Any button other than LeftBtn or RightBtn is ignored.
            builder.setClickCallback { btn: IDialogBtn ->
                if(btn is LeftBtn){
                    listener.dialogClickCancel()
                    Logger2.log("showPermissionWithExplain cancel ")

                } else if(btn is RightBtn){
                    Logger2.log("showPermissionWithExplain go ")
                    listener.dialogClickSure()
                }
            }
            val dialog = builder.build()
            // The cast throws ClassCastException if the top activity is not an AppCompatActivity.
            dialog.tryShow(foregroundActivity as AppCompatActivity)
        }
    }

    /**
     * Same flow as showCarameDialog, using the storage title and explanation strings.
     */
    override fun showStorageDialog(listener: PermissionListener) {
        val foregroundActivity = AppStateMonitor.getInstance().topActivity
        if (foregroundActivity != null) {
            val builder = NewNormalDialogFragment.Builder()
            builder.setTitleText(foregroundActivity.resources.getString(R.string.storage_permission_title))
            builder.setContentText(foregroundActivity.resources.getString(R.string.storage_permission_explain))
            builder.setLeftText(foregroundActivity.resources.getString(R.string.app_dialog_cancel))
            builder.setRightText(foregroundActivity.resources.getString(R.string.app_dialog_allow))
            builder.setOutsideCancelable(false)
            builder.setClickCallback { btn: IDialogBtn ->
                if(btn is LeftBtn){
                    listener.dialogClickCancel()
                    Logger2.log("showPermissionWithExplain cancel ")

                } else if(btn is RightBtn){
                    Logger2.log("showPermissionWithExplain go ")
                    listener.dialogClickSure()
                }
            }
            val dialog = builder.build()
            dialog.tryShow(foregroundActivity as AppCompatActivity)
        }
    }
}
