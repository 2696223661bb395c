/*
 * Copies the name from an EditNameBtn dialog onto the fragment's child, then either saves it
 * through the profile view model when mode is 2 or refreshes the view.
 */
package com.syronix.iot.union.ui.userprofile

import app.dialog.action.EditNameBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

internal class EditNameHandler(
    val fragment: UserProfileFragment
) : (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        if (it !is EditNameBtn) {
            return
        }
        // Non-empty typed text sets relation type 0; empty or null text falls back to the view
        // model's inputName with relation type 1.
        if (it.txt.isNullOrEmpty().not()) {
            fragment.getChild().name = it.txt
            fragment.setRelationType(0)
        } else {
            fragment.getChild().name = fragment.fetchProfileViewModel().inputName
            fragment.setRelationType(1)
        }

        // Mode 2 saves the change right away; other modes only refresh the view.
        if (fragment.mode == 2) {
            fragment.fetchProfileViewModel().updateChildName(fragment.getChild())
        } else {
            fragment.triggerRefreshView()
        }
    }
}
