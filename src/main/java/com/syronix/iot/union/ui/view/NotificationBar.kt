/*
 * A dismissible banner: a colored strip with a line of text and a close icon. init reads the
 * background color, text color, text size and text from XML attributes, inflates the layout into
 * this frame and applies those values to its views. Tapping the close icon calls hide() on the
 * banner and then the optional hide listener.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.hide
import com.syronix.iot.union.R.styleable
import com.syronix.iot.union.zoomimagelib2.R

class NotificationBar : FrameLayout {

    /**
     * Looked up lazily, so these views are resolved only on first use, which must come after the
     * inflate call in init.
     */
    private val tvText: TextView by lazy { findViewById(R.id.tv_text) }
    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }
    private val clImportData: ConstraintLayout by lazy { findViewById(R.id.cl_import_data) }

    private var notificationBarHideListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * 初始化样式
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            styleable.NotificationBar
        )
        // The default is 12sp, converted to pixels with the current display metrics.
        val textSize = obtainStyledAttributes.getDimension(
            2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, context.resources.displayMetrics)
        )
        val backgroundColor = obtainStyledAttributes.getColor(
            0,
            Color.parseColor("#FAEBE6")
        )
        val textColor = obtainStyledAttributes.getColor(
            1,
            Color.parseColor("#FE5C1E")
        )
        // Null when the attribute is not set, which leaves the text view empty.
        val text =
            obtainStyledAttributes.getString(3)
        // Recycled before the layout is inflated; every needed value has already been copied out.
        obtainStyledAttributes.recycle()
        inflate(context, R.layout.item_import_data, this)
        clImportData.setBackgroundColor(backgroundColor)
        tvText.text = text
        tvText.setTextColor(textColor)
        // The size is applied in pixels because getDimension already returned pixels; passing it
        // as sp would scale it twice.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        ivClose.setOnClickListener {
            this.hide()
            this.notificationBarHideListener?.invoke()
        }
    }

    /**
     * Only one listener is held at a time, and passing null removes it.
     */
    fun setNotificationBarHideListener(notificationBarHideListener: (() -> Unit)?) {
        this.notificationBarHideListener = notificationBarHideListener
    }
}
