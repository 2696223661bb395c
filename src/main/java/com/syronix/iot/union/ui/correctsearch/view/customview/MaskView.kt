/*
 * Draws a dimming layer over its whole area with a transparent hole cut in the shape of the
 * current selection, either a rounded rectangle or an oval. The setters choose the shape, store
 * its geometry and schedule a redraw, and onDraw reads those fields. Until a setter runs, only the
 * plain fill is drawn. The shape type and geometry survive recreation through a Bundle built in
 * onSaveInstanceState and read back by key in onRestoreInstanceState.
 */
package com.syronix.iot.union.ui.correctsearch.view.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

/**
 * 说明：点搜中控制当前拍题的形状以及形状尺寸
 **/
class MaskView : View {
    private var shapeType = SHAPE_NONE
    private var rect: RectF? = null
    private var rx = 0.0f
    private var ry = 0.0f
    private var oval: RectF? = null

    private val dstPaint: Paint = Paint().apply {
        // dst形状
        color = Color.parseColor("#4A3C3D42") // 半透明颜色
    }
    private val srcPaint: Paint = Paint().apply {
        // 绘制形状，只要不是透明即可
        color = Color.parseColor("#FF000000") // 不透明颜色
        // 关键代码：使用DST_OUT相交取反模式
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawing goes into an offscreen layer so DST_OUT erases only this view's own fill, not
        // whatever was drawn beneath the view. restoreToCount then composites the result back.
        if (null != canvas) {
            //新建图层
            val layerId = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
            // 先绘制dst，目标图像，尺寸为整个View
            canvas.drawRect(
                0F,
                0F,
                width.toFloat(), height.toFloat(), dstPaint
            )
            // Only one shape is cut at a time. Each setter replaces the shape type, but the other
            // shape's geometry stays stored.
            when (shapeType) {
                SHAPE_NONE -> {
                    //未绘制任何效果，不做处理
                }

                SHAPE_ROUND_RECT -> {
                    //绘制圆角矩形
                    rect?.let {
                        canvas?.drawRoundRect(it, rx, ry, srcPaint)
                    }
                }

                SHAPE_OVAL -> {
                    //绘制椭圆
                    oval?.let {
                        canvas?.drawOval(it, srcPaint)
                    }
                }
            }

            //恢复图层
            canvas?.restoreToCount(layerId)
        }
    }

    /**
     * Keys must match those written in onSaveInstanceState. The super state is unwrapped from the
     * Bundle before being passed up.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            shapeType = state.getInt("shape_type")
            rect = state.getParcelable("rect")
            rx = state.getFloat("rx")
            ry = state.getFloat("ry")
            oval = state.getParcelable("oval")
            super.onRestoreInstanceState(state.getParcelable("super_instance_state"))
        }

    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("super_instance_state", super.onSaveInstanceState())
        bundle.putInt("shape_type", shapeType)
        bundle.putParcelable("rect", rect)
        bundle.putFloat("rx", rx)
        bundle.putFloat("ry", ry)
        bundle.putParcelable("oval", oval)
        return bundle
    }


    /**
     * 设置遮罩层绘制椭圆区域
     */

    fun setOvalData(oval: RectF) {
        shapeType = SHAPE_OVAL
        this.oval = oval
        // postInvalidate schedules the redraw, so the setters may also be called from a thread
        // other than the UI thread.
        postInvalidate()
    }


    /**
     * 设置遮罩层绘制圆角矩形区域,参数分别代表区域，x轴圆角，y轴圆角
     */
    fun setRoundRectData(rect: RectF, rx: Float, ry: Float) {
        shapeType = SHAPE_ROUND_RECT
        this.rect = rect
        this.rx = rx
        this.ry = ry
        postInvalidate()
    }


    companion object {
        /**
         * These values are stored as shape_type in the saved Bundle, so changing them would
         * misread previously saved state.
         */
        private const val SHAPE_NONE = 0
        private const val SHAPE_ROUND_RECT = 1
        private const val SHAPE_OVAL = 2

    }
}
