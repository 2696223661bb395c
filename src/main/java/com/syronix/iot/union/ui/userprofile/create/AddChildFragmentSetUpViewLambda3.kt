/*
 * Applies an EditNameBtn result to childInfo.name, sets nameType to 0 for a typed name or 1 for
 * the default, then refreshes the name view.
 */
package com.syronix.iot.union.ui.userprofile.create

import app.dialog.action.EditNameBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

class AddChildFragmentSetUpViewLambda3(val fragment: AddChildFragment) : Function1<IDialogBtn, Unit> {

    override fun invoke(it: IDialogBtn) {
        if (it is EditNameBtn) {
            val name: CharSequence? = it.name
            // Example: a name of "" takes the else branch, giving defaultName and nameType 1.
            if (name != null && name.length > 0) {
                fragment.childInfo.name = it.name
                fragment.nameType = 0
            } else {
                // An empty input falls back to the default name.
                fragment.childInfo.name = fragment.viewModel.defaultName
                fragment.nameType = 1
            }
            // Runs after both fields are set, in either branch.
            fragment.updateNameView()
        }
    }
}
