package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.item.LabelItem

/** The desk's bad-pose pie: one slice per item by its weight, coloured by its extra, with a "name title" row under it. */
class PieChartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val items = arrayListOf<LabelItem>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    init {
        orientation = VERTICAL
        setWillNotDraw(false)
        minimumHeight = (160 * resources.displayMetrics.density).toInt()
    }

    fun setData(list: List<LabelItem>) {
        items.clear()
        items.addAll(list)
        removeAllViews()
        list.forEach { item -> addView(TextView(context).apply { text = "${item.name} ${item.title}" }) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = items.sumOf { it.weight.toDouble() }.toFloat()
        if (total <= 0f) return
        val size = minOf(width, minimumHeight).toFloat()
        oval.set((width - size) / 2f, 0f, (width + size) / 2f, size)
        var start = -90f
        items.forEach {
            val sweep = it.weight / total * 360f
            paint.color = Color.parseColor(it.extra ?: "#9187FE")
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
