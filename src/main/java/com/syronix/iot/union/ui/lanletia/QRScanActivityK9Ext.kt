/*
 * Decides whether a scanned string identifies a K9 watch and shows a dialog on QRScanActivity when
 * one is found. isK9Watch first tests the raw string with isK9Sn and isK9Imei. If neither matches,
 * it parses the string as a Uri and runs the same checks on its sn and imei query parameters. The
 * dialog opens a download page only when its right button is pressed.
 */
package com.syronix.iot.union.ui.lanletia

import android.net.Uri
import android.view.Gravity
import app.common.log.Logger2
import android.content.Intent
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.NewNormalPicDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

fun String?.isK9Imei(): Boolean {
    return if (this == null) {
        false
    } else {
        // Only the length and the prefix are checked, not whether the characters are digits; a
        // 14-character string with the right prefix is rejected.
        this.length == 15 && this.startsWith("86178306")
    }
}

fun String?.isK9Sn(): Boolean {
    return if (this == null) {
        false
    } else {
        // Either of the two prefixes is accepted, as long as the length is exactly 18.
        this.length == 18 && (this.startsWith("60506") || this.startsWith("60509"))
    }
}

fun String?.isK9Watch(): Boolean {
    return if (this.isNullOrEmpty()) {
        false
    } else if (this.isK9Sn() || this.isK9Imei()) {
        true
    } else {
        try {
            // The scanned code may be a URL carrying the sn or imei as query parameter
            val type = Uri.parse(this) ?: return false
            // getQueryParameter returns null for an absent parameter, and the nullable receivers
            // turn null into false. An opaque Uri makes it throw, which the catch below reports as
            // false.
            return type.getQueryParameter("sn").isK9Sn() || type.getQueryParameter("imei").isK9Imei()
        } catch (e: Exception) {
            Logger2.log("isK9Watch uri fail")
            false
        }
    }
}

fun QRScanActivity.showK9WatchBindDialog() {
    NewNormalPicDialogFragment.Builder().apply {
        setTitle(resources.getString(R.string.scan_k9_download_app_dialog_title))
        setContent(resources.getString(R.string.scan_k9_download_app_dialog_content))
        setLeftBtnText(resources.getString(R.string.app_cancel))
        setRightBtnText(resources.getString(R.string.scan_k9_download_app_dialog_ok))
        setHorizontalMargin(29)
        setCornerRadius(16L)
        setImageResId(R.drawable.ic_k9_watch_device_pic)
        setGravity(Gravity.CENTER)
        setTouchOutsideCancelable(false)
        // Only a RightBtn action opens the page in an ACTION_VIEW intent; any other action just
        // lets the dialog handle the click itself.
        setClickAction { actionType ->
            if (actionType is RightBtn) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://watch.example/watchdownload")))
            }
        }
    }
        .build()
        .tryShow(this)
}
