/*
 * Builds SpannableStrings that style keywords inside a text, and appends a device status icon to
 * text. The highlight methods find each keyword with indexOf, so only its first occurrence is
 * styled. They resolve the color resource through the application Context held by
 * ApplicationHolder. Every styled range gets a ForegroundColorSpan, an AbsoluteSizeSpan and a
 * default TypefaceSpan from applyDefaultTypeface.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

import androidx.core.content.ContextCompat

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils

import app.notify.view.CenteredImageSpan
import e.z.l.g.u.appcontext.ApplicationHolder

object SpanUtils {

    /**
     * From API 28 TypefaceSpan takes a Typeface; older releases only accept a family name, here
     * "default". The span is exclusive at both edges.
     */
    fun SpannableString.applyDefaultTypeface(start: Int, end: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setSpan(
                TypefaceSpan(Typeface.DEFAULT),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            setSpan(
                TypefaceSpan("default"),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }




    /**
     * Requires ApplicationHolder to hold an application and keyStr to occur in originStr, since no
     * fallback is taken. Example: originStr "abcabc" with keyStr "bc" gives start 1 and end 3,
     * leaving the second "bc" plain.
     */
    fun highlightKeyword(originStr: String, keyStr: String, color: Int, textSizePx: Int): SpannableString {
        val context = ApplicationHolder.instance.getApplication()!!
        val start = originStr.indexOf(keyStr)
        val end = start + keyStr.length
        return SpannableString(originStr).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, color)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The true flag makes AbsoluteSizeSpan read textSizePx as dip, so the size scales with
            // screen density.
            setSpan(
                AbsoluteSizeSpan(textSizePx, true),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            applyDefaultTypeface(start, end)
        }
    }


    /**
     * Returns the text unstyled when no application is available or either input is empty. Keys
     * are styled one by one in array order, so overlapping keys stack spans: "hello" with ["ell",
     * "lo"] styles 1..4 and then 3..5.
     */
    fun highlightAll(originStr: String, keyStr: Array<String>, color: Int, textSizePx: Int): SpannableString {
        val context = ApplicationHolder.instance.getApplication()?: return SpannableString(originStr)
        if (originStr.isEmpty() || keyStr.isEmpty()) return SpannableString(originStr)

        val spannable = SpannableString(originStr)

        // The contains check skips absent keys, which would otherwise give start -1.
        keyStr.forEach { key ->
            if (spannable.contains(key)) {
                val start = spannable.indexOf(key)
                val end = start + key.length
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, color)),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(textSizePx, true),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.applyDefaultTypeface(start, end)
            }
        }
        return spannable
    }


    /**
     * Appends three spaces and places the device's online icon from DevicePageUtils over the
     * middle one. For example, "Cam" (length 3) becomes "Cam   " with the icon spanning index 4 to
     * 5, leaving one space on each side. Bounds are set to the drawable's intrinsic size before it
     * is wrapped.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun appendStatusIcon(text: String, device: Device, context: Context): SpannableString {
        val baseLen = text.length
        val spannable = SpannableString("$text   ")

        val drawableRes = with(DevicePageUtils) { device.getOnlineIcon() }
        val statusIconDrawable = context.resources.getDrawable(drawableRes).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        spannable.setSpan(
            CenteredImageSpan(statusIconDrawable),
            baseLen + 1, baseLen + 2,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    /**
     * Behaves like highlightAll but accepts null text, treating it as empty, and resolves the
     * color with Resources.getColor instead of ContextCompat.
     */
    fun highlightAllSized(text: String?, inputArray: Array<String>, color: Int, textSizePx: Int): SpannableString {
        val application = ApplicationHolder.instance.getApplication()?: return SpannableString(text ?: "")

        if (text.isNullOrEmpty() || inputArray.isEmpty()) {
            return SpannableString(text ?: "")
        }

        val spannableString = SpannableString(text)

        inputArray.forEach { keyword ->
            if (spannableString.contains(keyword)) {
                val startIndex = spannableString.indexOf(keyword)
                val endIndex = startIndex + keyword.length
                spannableString.setSpan(
                    AbsoluteSizeSpan(textSizePx, true),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(application.resources.getColor(color)),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.applyDefaultTypeface(startIndex, endIndex)
            }
        }
        return spannableString
    }



}
