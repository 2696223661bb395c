package com.syronix.design.title

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

/** Title bar of the design library: a back button on the left (action 81), the title in the middle and a bottom line. */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    fun interface TitleBarClickListener {
        fun onTitleBarClick(view: View, actionId: Int)
    }

    val leftButton: TextView = TextView(context)
    val titleTextView: TextView = TextView(context)
    val lineView: View = View(context)
    private var listener: TitleBarClickListener? = null

    init {
        val dp = resources.displayMetrics.density
        minimumHeight = (48 * dp).toInt()
        leftButton.text = "‹"
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        leftButton.setTextColor(Color.parseColor("#333333"))
        leftButton.gravity = Gravity.CENTER
        leftButton.setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        leftButton.setOnClickListener { listener?.onTitleBarClick(it, ACTION_LEFT) }
        addView(leftButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(ALIGN_PARENT_START) })
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleTextView.setTextColor(Color.parseColor("#333333"))
        addView(titleTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"))
        addView(lineView, LayoutParams(LayoutParams.MATCH_PARENT, 1).apply { addRule(ALIGN_PARENT_BOTTOM) })
    }

    /** Adds a text button at the right end and returns it. */
    fun setRightTextView(): TextView {
        val view = TextView(context)
        view.setPadding((16 * resources.displayMetrics.density).toInt(), 0, (16 * resources.displayMetrics.density).toInt(), 0)
        view.gravity = Gravity.CENTER
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(ALIGN_PARENT_END) })
        return view
    }

    fun setTitleBarClickListener(listener: TitleBarClickListener?) {
        this.listener = listener
    }

    companion object {
        const val ACTION_LEFT = 81
    }
}
