package com.syronix.iot.union.ui.dialog

import app.util.ViewSizeUtils

/**
 * 设定具体宽度的对话框。
 */
open class NewNormalCustomWidthDialog(val layoutWidth: Float) : NewNormalDialogFragment() {


    constructor(builder: CustomWidthBuilder, layoutWidth: Float) : this(layoutWidth) {
        applyBuilder(builder)
    }


    /**
     * Converted from layoutWidth on each call. requireContext throws if the dialog is not
     * attached.
     */
    override fun getWidth(): Int {
        return ViewSizeUtils.toWidthPx(requireContext(), layoutWidth)
    }

    class CustomWidthBuilder : Builder() {
        // Its callers pass the dialog's width here; they set the corners through setRadius*.
        override fun buildWithRadius(layoutWidth: Float): NewNormalCustomWidthDialog {
            return NewNormalCustomWidthDialog(this, layoutWidth)
        }

    }
}
