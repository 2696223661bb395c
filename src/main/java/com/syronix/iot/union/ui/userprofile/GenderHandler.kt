/*
 * Applies a gender action-sheet choice to the fragment's child, then saves it through the profile
 * view model when mode is 2, or otherwise only refreshes the view.
 */
package com.syronix.iot.union.ui.userprofile

import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.mid.app_api.bean.Gender
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

internal class GenderHandler(
    val fragment: UserProfileFragment
) : (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        if (it !is ActionSheetBtn) {
            return
        }

        // Index 0 maps to Girl, 1 to Boy and 2 to UnSet; any other index leaves the gender
        // unchanged but still goes on to the save or refresh step.
        when (it.index) {
            0 -> {
                fragment.getChild().gender = Gender.Girl.value
            }
            1 -> {
                fragment.getChild().gender = Gender.Boy.value
            }
            2 -> {
                fragment.getChild().gender = Gender.UnSet.value
            }
        }

        // Mode 2 saves the change right away; other modes only refresh the view.
        if (fragment.mode == 2) {
            fragment.fetchProfileViewModel().updateGender(fragment.getChild())
        } else {
            fragment.triggerRefreshView()
        }
    }
}
