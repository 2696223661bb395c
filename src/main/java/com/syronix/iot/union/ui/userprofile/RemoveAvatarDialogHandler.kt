/*
 * Handles the remove-avatar confirmation, where only a RightBtn tap asks the profile view model to
 * remove the avatar.
 */
package com.syronix.iot.union.ui.userprofile

import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

internal class RemoveAvatarDialogHandler(
    val fragment: UserProfileFragment
) : (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        when (it) {
            is RightBtn -> {
                // A null childId is sent as 0L.
                fragment.fetchProfileViewModel().removeAvatar(fragment.getChild().childId ?: 0L)
            }
        }
    }
}
