/*
 * Routes action-sheet taps to UserProfileFragment: index 0 opens the camera, 1 opens the album, 2
 * opens the remove-avatar dialog; other buttons and indexes are ignored.
 */
package com.syronix.iot.union.ui.userprofile

import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

internal class ActionSheetHandler(
    val fragment: UserProfileFragment
) : (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        if (it !is ActionSheetBtn) {
            return
        }
        when (it.index) {
            0 -> {
                fragment.triggerGo2Camera()
            }
            1 -> {
                fragment.triggerGo2Album()
            }
            2 -> {
                val childPhoto = fragment.getChild().photo
                // The removal dialog opens only when the child already has a non-empty photo.
                if (childPhoto.isNullOrEmpty()) {
                    return
                }
                fragment.triggerShowRemoveAvatarDialog()
            }
        }
    }
}
