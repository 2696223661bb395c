/*
 * Builds price text as the shop_price string followed by content. Only the first character is
 * scaled by scaleValue, so 0.7 draws it at 70% size.
 */
package ui.price.span

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan

import com.syronix.iot.union.zoomimagelib2.R

object PriceSpans {
    fun createPriceSpan(context: Context, content: String, scaleValue: Float): SpannableString {
        return buildPriceSpan(context, content, scaleValue)
    }

    private fun buildPriceSpan(context: Context, content: String, scaleValue: Float): SpannableString {
        val s = SpannableString(context.resources.getString(R.string.shop_price) + content)
        val span = RelativeSizeSpan(scaleValue)
        s.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return s
    }
}
