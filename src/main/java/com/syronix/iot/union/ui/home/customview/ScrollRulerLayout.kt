package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/** Ruler picker of the motion target dialog: values from..until by step, shown and reported divided by factor (the shown value is reported to a new listener). */
class ScrollRulerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val bar = SeekBar(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    private var from = 0
    private var step = 1
    private var factor = 1
    private var listener: ((String) -> Unit)? = null

    init {
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) {
                listener?.invoke(((from + progress * step) / factor).toString())
            }
            override fun onStartTrackingTouch(s: SeekBar?) {}
            override fun onStopTrackingTouch(s: SeekBar?) {}
        })
    }

    fun setScope(from: Int, until: Int, step: Int, type: Int, factor: Int) {
        this.from = from
        this.step = step
        this.factor = factor
        bar.max = (until - 1 - from) / step
    }

    fun setCurrentItem(value: String, factor: Int) {
        bar.progress = ((value.toIntOrNull() ?: 0) * factor - from) / step
    }

    fun setOnDataSelectedListener(listener: (String) -> Unit) {
        this.listener = listener
        listener(((from + bar.progress * step) / factor).toString())
    }
}
