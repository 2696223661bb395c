/*
 * Builds the install-dialog text, inserting the admin's name and phone number when both are
 * present.
 */
package app.device.control.contact

import android.content.Context
import android.text.SpannableStringBuilder

import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 管理员名称和手机号都不为空时，将其填入带管理员信息的安装弹窗文案，否则使用默认文案
 */
fun buildInstallDialogContent(context: Context, defaultContact: Contact?): SpannableStringBuilder {
    val adminName = defaultContact?.name?.takeIf { it.isNotBlank() }
    val parentPhone = defaultContact?.phone?.takeIf { it.isNotBlank() }

    // If either value is missing or blank, the plain text without placeholders is used instead.
    if (adminName == null || parentPhone == null) {
        return SpannableStringBuilder(context.getText(R.string.supervise_apply_install_dialog_content))
    }

    // getText keeps any styling spans from the resource, and the in-place replacements below keep
    // them as well.
    val spanBuilder = SpannableStringBuilder(context.getText(R.string.supervise_apply_install_dialog_content_with_admin))
    spanBuilder.replaceSubstring("%1\$s", adminName)
    spanBuilder.replaceSubstring("%2\$s", parentPhone)
    return spanBuilder
}

/**
 * Only the first occurrence is replaced, because indexOf finds the first match. For example,
 * "%1$s" found at index 5 is replaced across 5 to 9.
 */
private fun SpannableStringBuilder.replaceSubstring(oldStr: String, newStr: String) {
    val start = indexOf(oldStr)
    val end = start + oldStr.length
    replace(start, end, newStr)
}
