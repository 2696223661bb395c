/*
 * Styles a custom item view from a card config. initConfig takes the config from configImpl(),
 * passes it to configCard, then applies the background color, corner radii and padding. Radii and
 * padding each prefer one uniform value and fall back to per-side values only when that uniform
 * value is zero.
 */
package com.brivolix.iot_lib_common_page

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.card.base.config.CardConfig
import com.brivolix.iot_lib_common_page.basic.AbsBasicCard

abstract class TyBaseItemView<T : CardConfig> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsItemView(context,attrs), AbsBasicCard<T> {

    internal var config: T? = null

    /**
     * Truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
     */
    open fun dp2px(context: Context, dpVal: Float): Int {
        return (dpVal * context.resources.displayMetrics.density).toInt()
    }

    private fun setCardPadding() {
        // A uniform padding of 0 means per-side values are used. Any nonzero uniform value is
        // converted once and applied to all four sides.
        if (config?.getPadding() == 0f) {
            // 统一内边距为0时，按四边分别设置；四边都为0则不设置
            if (config?.getPaddingLeft() == 0f && config?.getPaddingTop() == 0f
                && config?.getPaddingRight() == 0f && config?.getPaddingBottom() == 0f
            ) {
                // When all sides are 0, padding is left as the view already had it.
                return
            }
            setPadding(
                dp2px(context, config?.getPaddingLeft() ?: 0f),
                dp2px(context, config?.getPaddingTop() ?: 0f),
                dp2px(context, config?.getPaddingRight() ?: 0f),
                dp2px(context, config?.getPaddingBottom() ?: 0f)
            )
        } else {
            dp2px(context, config?.getPadding() ?: 0f).let { padding ->
                setPadding(padding, padding, padding, padding)
            }
        }
    }

    private fun setCardRadius() {
        // A positive uniform radius wins and per-corner values are ignored. Otherwise each corner
        // is set only when its value is above 0, so zero or null corners are not touched.
        if ((config?.getCornerRadius() ?: 0f) > 0) {
            config?.getCornerRadius()?.let {
                setRadius(it)
            }
        } else {
            config?.getRadiusTopLeft()?.let {
                if (it > 0f) {
                    setRadiusTopLeft(it)
                }
            }
            config?.getRadiusTopRight()?.let {
                if (it > 0f) {
                    setRadiusTopRight(it)
                }
            }

            config?.getRadiusBottomLeft()?.let {
                if (it > 0f) {
                    setRadiusBottomLeft(it)
                }
            }

            config?.getRadiusBottomRight()?.let {
                if (it > 0f) {
                    setRadiusBottomRight(it)
                }
            }
        }
    }

    private fun setStyle() {
        setBackgroundColor(ContextCompat.getColor(context, config?.getBackgroundColorRes() ?: R.color.bg_color_white))
        setCardRadius()
        setCardPadding()

    }

    override fun initConfig(attrs: AttributeSet?) {
        // Styling happens only if configImpl() returns non-null, and always after configCard has
        // received the config.
        config = configImpl()
        config?.let {
            configCard(it)
            setStyle()
        }
    }

}
