/*
 * Bottom-aligned, full-width firmware-upgrade notice that the user cannot cancel. Its only way out
 * is the confirm button, which dismisses the dialog and returns navigation to
 * `headsetSettingsFragment`.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.click2.ThrottledClickListener

class UpgradeFirmwareForHeadsetDialogFragment : BaseDialogFragment() {
    private var confirmButton: TextView? = null

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getViewLayoutId() = R.layout.dialog_fragment_upgrade_firmware_for_headset

    override fun getGravity() = Gravity.BOTTOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches no longer close the dialog, so the confirm button is
        // its only exit.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmButton = view.findViewById(R.id.tv_confirm)
        confirmButton?.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
            // Passing false keeps `headsetSettingsFragment` on the stack as the visible
            // destination and removes everything above it.
            findNavController().popBackStack(R.id.headsetSettingsFragment, false)
        })
    }
}
