package app.card.base.config

import androidx.annotation.ColorRes

/**
 * How a card view is framed, in dp: a uniform padding (0 means the four sides apply), the corner
 * radius (0 means the four corners apply), margins and the background colour resource (null
 * means the view's default). Setters store values as given.
 */
open class CardConfig {

    private var padding = 0f
    private var paddingLeft = 0f
    private var paddingTop = 0f
    private var paddingRight = 0f
    private var paddingBottom = 0f
    private var cornerRadius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomLeft = 0f
    private var radiusBottomRight = 0f
    private var horizontalMargin = 0f
    private var verticalMargin = 0f
    private var marginTop = 0f
    private var marginBottom = 0f

    @ColorRes
    private var backgroundColorRes: Int? = null

    fun setPadding(padding: Float) { this.padding = padding }
    fun getPadding(): Float = padding

    fun setPaddingHorizontal(padding: Float) { paddingLeft = padding; paddingRight = padding }
    fun setPaddingVertical(padding: Float) { paddingTop = padding; paddingBottom = padding }
    fun getPaddingLeft(): Float = paddingLeft
    fun getPaddingTop(): Float = paddingTop
    fun setPaddingTop(padding: Float) { paddingTop = padding }
    fun getPaddingRight(): Float = paddingRight
    fun getPaddingBottom(): Float = paddingBottom
    fun setPaddingBottom(padding: Float) { paddingBottom = padding }

    fun setCornerRadius(radius: Float) { cornerRadius = radius }
    fun getCornerRadius(): Float = cornerRadius

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        radiusTopLeft = topLeft; radiusTopRight = topRight; radiusBottomLeft = bottomLeft; radiusBottomRight = bottomRight
    }
    fun getRadiusTopLeft(): Float = radiusTopLeft
    fun getRadiusTopRight(): Float = radiusTopRight
    fun getRadiusBottomLeft(): Float = radiusBottomLeft
    fun getRadiusBottomRight(): Float = radiusBottomRight

    fun setHorizontalMargin(margin: Float) { horizontalMargin = margin }
    fun getHorizontalMargin(): Float = horizontalMargin
    fun setVerticalMargin(margin: Float) { verticalMargin = margin }
    fun setMargin(margin: Float) { horizontalMargin = margin; verticalMargin = margin }
    fun getVerticalMargin(): Float = verticalMargin
    fun setMarginTop(margin: Float) { marginTop = margin }
    fun setMarginBottom(margin: Float) { marginBottom = margin }

    fun setBackgroundColorRes(@ColorRes colorRes: Int) { backgroundColorRes = colorRes }
    fun setBackgroundColor(@ColorRes colorRes: Int) = setBackgroundColorRes(colorRes)
    fun getBackgroundColorRes(): Int? = backgroundColorRes
}
