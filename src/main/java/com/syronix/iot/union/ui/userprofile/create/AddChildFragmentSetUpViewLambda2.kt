/*
 * Handles action sheet taps: index 0 calls openCamera, 1 calls openAlbum, and 2 calls previewPhoto
 * only when childInfo.photo is non-empty.
 */
package com.syronix.iot.union.ui.userprofile.create

import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

class AddChildFragmentSetUpViewLambda2(val fragment: AddChildFragment) : Function1<IDialogBtn, Unit> {

    override fun invoke(it: IDialogBtn) {
        // Buttons of any other type are ignored.
        if (it is ActionSheetBtn) {
            // Indices outside 0 to 2 match no branch and do nothing.
            when (it.index) {
                0 -> fragment.openCamera()
                1 -> fragment.openAlbum()
                2 -> {
                    val photo: CharSequence? = fragment.childInfo.photo
                    // Only a photo that is already set can be shown.
                    if (photo == null || photo.length == 0) {
                        return
                    }
                    fragment.previewPhoto()
                }
            }
        }
    }
}
