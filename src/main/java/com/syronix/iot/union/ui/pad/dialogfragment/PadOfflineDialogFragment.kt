/*
 * Reuses the base confirm dialog as a pad-offline notice. After the base view is set up, it sets
 * the title and confirm text from resources and hides the content and cancel views, leaving only
 * the title and confirm button.
 */
package com.syronix.iot.union.ui.pad.dialogfragment

import android.os.Bundle
import android.view.View
import com.syronix.iot.union.ui.wrongbook.dialogfragment.BaseConfirmDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class PadOfflineDialogFragment : BaseConfirmDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle.setText(R.string.app_pad_offline_title)
        tvContent.visibility = View.GONE
        tvCancel.visibility = View.GONE
        tvConfirm.setText(R.string.app_pad_offline_confirm)
    }

    companion object {
        fun newInstance() = PadOfflineDialogFragment()
    }
}
