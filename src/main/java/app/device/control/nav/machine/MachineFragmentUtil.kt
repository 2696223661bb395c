/*
 * Builds rounded tag labels and sets up the child-info banner inside a given view. createTagView
 * turns an AppTag into a styled RoundTextView, falling back to resource colors when the tag's
 * color strings fail to parse. setupClControlChildInfo fills in the banner text and decides its
 * visibility from the child count and the selected device. It also adjusts the notice icon's start
 * margin.
 */
package app.device.control.nav.machine

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.common.log.Logger2
import app.device.config.DeviceLookup
import app.ui.util2.DensityUtils

import com.syronix.iot.union.mid.app_api.bean.AppTag
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.zoomimagelib2.R

object MachineFragmentUtil {
fun createTagView(
    context: Context?,
    tag: AppTag,
    @DimenRes textSizeRes: Int,
    cornerRadius: Float
): TextView {
    val contactTag = RoundTextView(context).apply {
        id = View.generateViewId()

        // A null color becomes an empty string, which Color.parseColor rejects by throwing, just
        // as it does for a malformed value. Either way, the fallback color is used.
        val textColor = try {
            Color.parseColor(tag.textColor.orEmpty())
        } catch (e: Exception) {
            Logger2.logError("MachineFragmentUtil", "parse tag's text color error", e)
            ContextCompat.getColor(this.context, R.color.text_color_ff5e10)
        }
        setTextColor(textColor)

        // The dimension is applied in pixels, so the size is not scaled a second time as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(textSizeRes).toFloat())

        val bgColor = try {
            Color.parseColor(tag.bgColor.orEmpty())
        } catch (e: Exception) {
            Logger2.logError("MachineFragmentUtil", "parse tag's bg color error", e)
            ContextCompat.getColor(this.context, R.color.bg_color_FD5C1E)
        }
        background = ColorDrawable(bgColor)
        setRadius(cornerRadius)

        // Only 8dp of horizontal padding is added. Vertical padding is zero, so the height follows
        // the text.
        val horizontalPadding = DensityUtils.dpToPx(this.context, 8F)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        text = tag.name
    }
    return contactTag
}

fun setupClControlChildInfo(
    view: View,
    context: Context,
    resources: Resources,
    childName: String,
    deviceId: Long? = null
) {
    try {
        // If the text view or the container view is missing, setup ends silently.
        val tvControlChildInfo = view.findViewById<TextView?>(R.id.tv_control_child_info) ?: return
        val clControlChildInfo = view.findViewById<ConstraintLayout?>(R.id.cl_control_child_info) ?: return
        tvControlChildInfo.text = resources.getString(
            R.string.pad_control_child_info_string,
            childName
        )

        val deviceLookup = DeviceLookup.instance
        val children = deviceLookup.getChildren()
        // An explicit device id takes priority. If it is absent or not found, the current device
        // is used.
        val deviceDetail = deviceId?.let { deviceLookup.findDeviceById(it) }
            ?: deviceLookup.getCurrentDevice()
        val isModelType7 = deviceDetail?.deviceType?.startsWith("7") == true
        val isSupportedModel = isModelType7 || deviceDetail?.sn?.startsWith("") == true
        // The banner is shown only with a non-empty name, more than one child and a supported
        // model. A null child list counts as zero children.
        val isVisible = childName.isNotEmpty() && (children?.size ?: 0) > 1 && isSupportedModel
        clControlChildInfo.isVisible = isVisible
        // A missing icon keeps the visibility already applied and skips only the margin change.
        val noticeImage = view.findViewById<ImageView?>(R.id.iv_control_child_info_notice) ?: return
        (noticeImage.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = DensityUtils.dpToPx(context, 17F)
        }
    } catch (e: ClassCastException) {
        Logger2.logError("MachineFragmentUtil", "setupClControlChildInfo view type mismatch", e)
    } catch (e: Resources.NotFoundException) {
        Logger2.logError("MachineFragmentUtil", "setupClControlChildInfo resource not found", e)
    }
}
}
