/*
 * Sends a keypad key's label to the fragment's view model as a digit on every click.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.view.View
import android.widget.TextView

class PasswordKeyClickListener(private val keyView: TextView, private val fragment: InputOrConfirmPasswordFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Uses keyView rather than the clicked view, reading its label fresh on each click.
        fragment.viewModel.inputDigit(keyView.text.toString())
    }
}
