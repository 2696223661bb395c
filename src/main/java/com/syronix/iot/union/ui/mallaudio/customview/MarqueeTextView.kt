/*
 * Text view that claims focus at all times, so single-line marquee text keeps scrolling without
 * real focus.
 */
package com.syronix.iot.union.ui.mallaudio.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 描述　:自定义TextView实现走马灯效果，必须设置TextView宽度固定不变（用dp或者fill_parent），并添加单行属性，其他属性随意
 *        如果宽度不够，文字较长，textview就会出现左右滚动的效果。如果,textview的宽度足够，可容纳全部文字，
 *        则没有滚动的效果
 */
class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returning true regardless of real focus lets TextView start and keep the marquee whenever
     * text exceeds width.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
