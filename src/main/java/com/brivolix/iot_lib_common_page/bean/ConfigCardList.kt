/*
 * Holds per-card display settings on top of CardConfig as private mutable fields. Position,
 * visibility, corner radius, elevation, padding, style and layout type can be set and read back.
 * Count, enabled, autoPlay, margin and hasBorder have only getters in this class, so they report
 * their initial values.
 */
package com.brivolix.iot_lib_common_page.bean

import app.card.base.config.CardConfig

open class ConfigCardList : CardConfig() {

    private var cardIndex = 0 // 所属卡片的位置
    private var visible = false // 卡片组件是否隐藏
    private var count = 0 // 卡片最大条目数
    private var radius = 0f // 卡片组件圆角幅度
    private var enabled = false
    private var elevation = 0f
    /**
     * Defaults to true, so a Banner scrolls unless told otherwise.
     */
    private var autoPlay = true // Banner 支持设置不滚动
    /**
     * Style and layout type both start at 1 rather than 0, so callers reading these codes see 1
     * until a setter runs.
     */
    private var style = 1

    private var margin = 0f // 左右margin 默认值0
    private var paddingStart = 0f // 左侧padding 默认值0
    private var paddingEnd = 0f // 右侧padding 默认值0

    private var hasBorder = false // 是否描边

    private var layoutType = 1

    fun setPaddingEnd(paddingEnd: Float) {
        this.paddingEnd = paddingEnd
    }

    fun setPaddingStart(paddingStart: Float) {
        this.paddingStart = paddingStart
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun setCardIndex(cardIndex: Int) {
        this.cardIndex = cardIndex
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setLayoutType(layoutType: Int) {
        this.layoutType = layoutType
    }

    fun setElevation(elevation: Float) {
        this.elevation = elevation
    }

    fun setStyle(style: Int) {
        this.style = style
    }

    fun isEnabled(): Boolean = enabled

    fun getRadius(): Float = radius

    fun getLayoutType(): Int = layoutType

    fun isAutoPlay(): Boolean = autoPlay

    fun getStyle(): Int = style

    fun isVisible(): Boolean = visible

    fun getCount(): Int = count

    fun getPaddingEnd(): Float = paddingEnd

    fun getPaddingStart(): Float = paddingStart

    fun getCardIndex(): Int = cardIndex

    fun hasBorder(): Boolean = hasBorder

    fun getElevation(): Float = elevation

    fun getMargin(): Float = margin
}
