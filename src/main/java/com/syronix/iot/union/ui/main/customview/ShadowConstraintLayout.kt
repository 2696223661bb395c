/*
 * Paints a filled rounded rectangle with a drop shadow behind its children, inset by the padding,
 * with each corner's radius set separately. Colors, shadow offset, blur and radii are read once
 * from XML attributes in initView, and the four corner radii default to the shared
 * cly_borderRadius. The shadow comes from Paint.setShadowLayer, and the view is put on a software
 * layer unless enableLayerType is set. The radius setters change corners after inflation and
 * invalidate, so onDraw rebuilds the path from the new values.
 */
package com.syronix.iot.union.ui.main.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.syronix.iot.union.R

class ShadowConstraintLayout : ConstraintLayout {

    /**
     * The default 0xFFFFFF has alpha 0, so an unset color paints nothing visible.
     */
    private var bgColor: Int = 0xFFFFFF
    /**
     * Only the fallback for the four corner radii in initView; onDraw never reads it.
     */
    private var borderRadius = 0f
    private var boxShadowOffsetX = 0f
    private var boxShadowOffsetY = 0f
    private var boxShadowBlurRadius = 0f
    /**
     * The shadow's color, with the same transparent default as bgColor.
     */
    private var boxShadowColor = 0xFFFFFF
    /**
     * When true the view keeps its current layer type; when false it is forced to a software
     * layer.
     */
    private var enableLayerType = false
    private var borderRadiusTopLeft = 0f
    private var borderRadiusTopRight = 0f
    private var borderRadiusBottomLeft = 0f
    private var borderRadiusBottomRight = 0f

    private val paint: Paint = Paint()
    private val path: Path = Path()

    constructor(context: Context) : super(context) {
        initView(context, null, 0, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        initView(context, attributeSet, 0, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context, attributeSet, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr) {
        initView(context, attributeSet, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ShadowConstraintLayout,
            defStyleAttr,
            defStyleRes
        ).apply {
            bgColor = getColor(R.styleable.ShadowConstraintLayout_cly_bgColor, 0xFFFFFF)
            boxShadowOffsetX = getDimension(R.styleable.ShadowConstraintLayout_cly_box_shadow_offset_x, 0f)
            boxShadowOffsetY = getDimension(R.styleable.ShadowConstraintLayout_cly_box_shadow_offset_y, 0f)
            boxShadowBlurRadius = getDimension(R.styleable.ShadowConstraintLayout_cly_box_shadow_blur_radius, 0f)
            boxShadowColor = getColor(R.styleable.ShadowConstraintLayout_cly_box_shadow_color, 0xFFFFFF)
            // Read before the corner attributes because it is their default value.
            borderRadius = getDimension(R.styleable.ShadowConstraintLayout_cly_borderRadius, 0f)
            borderRadiusTopLeft = getDimension(R.styleable.ShadowConstraintLayout_cly_borderRadius_top_left, borderRadius)
            borderRadiusTopRight = getDimension(R.styleable.ShadowConstraintLayout_cly_borderRadius_top_right, borderRadius)
            borderRadiusBottomLeft = getDimension(R.styleable.ShadowConstraintLayout_cly_borderRadius_bottom_left, borderRadius)
            borderRadiusBottomRight = getDimension(R.styleable.ShadowConstraintLayout_cly_borderRadius_bottom_right, borderRadius)
            enableLayerType = getBoolean(R.styleable.ShadowConstraintLayout_enableLayerType, false)
            recycle()
        }
        paint.apply {
            isAntiAlias = true
            color = bgColor
            style = Paint.Style.FILL
            // A blur of 0 removes the shadow layer; e.g. blur 8px with offsets (0, 4px) casts the
            // shadow 4px below the shape.
            setShadowLayer(boxShadowBlurRadius, boxShadowOffsetX, boxShadowOffsetY, boxShadowColor)
        }
        if (enableLayerType) {
            // Sets the current type again, so the layer stays as it was.
            setLayerType(layerType, null)
        } else {
            // Software rendering lets the shadow layer show on a path where a hardware renderer
            // may not draw shadow layers for shapes.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        // ViewGroups skip onDraw by default; this turns it on so the shape gets painted.
        setWillNotDraw(false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        path.reset()
        // 圆角顺序: 左上, 右上, 右下, 左下
        path.addRoundRect(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            width - paddingEnd.toFloat(),
            height - paddingBottom.toFloat(),
            floatArrayOf(
                borderRadiusTopLeft, borderRadiusTopLeft,
                borderRadiusTopRight, borderRadiusTopRight,
                borderRadiusBottomRight, borderRadiusBottomRight,
                borderRadiusBottomLeft, borderRadiusBottomLeft
            ),
            Path.Direction.CW
        )
        canvas?.drawPath(path, paint)
    }

    /**
     * Sets all four corners at once; the borderRadius field itself is left as read from XML.
     */
    fun setBorderRadius(borderRadius: Float) {
        borderRadiusTopLeft = borderRadius
        borderRadiusTopRight = borderRadius
        borderRadiusBottomLeft = borderRadius
        borderRadiusBottomRight = borderRadius
        invalidate()
    }

    /**
     * Squares the top corners; e.g. setBottomRadius(16f, 16f) leaves only the bottom corners
     * rounded.
     */
    fun setBottomRadius(borderRadiusBottomLeft: Float, borderRadiusBottomRight: Float) {
        borderRadiusTopLeft = 0f
        borderRadiusTopRight = 0f
        this.borderRadiusBottomLeft = borderRadiusBottomLeft
        this.borderRadiusBottomRight = borderRadiusBottomRight
        invalidate()
    }

    /**
     * Squares the bottom corners, leaving only the top two rounded.
     */
    fun setTopRadius(borderRadiusTopLeft: Float, borderRadiusTopRight: Float) {
        this.borderRadiusTopLeft = borderRadiusTopLeft
        this.borderRadiusTopRight = borderRadiusTopRight
        borderRadiusBottomLeft = 0f
        borderRadiusBottomRight = 0f
        invalidate()
    }
}
