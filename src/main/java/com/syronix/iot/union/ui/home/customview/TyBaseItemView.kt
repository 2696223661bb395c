/*
 * Serves as an abstract rounded card that, during construction, inflates a layout chosen by the
 * subclass into itself, lets the subclass fill a ConfigCard, styles the card from it and then
 * calls onAction and registerView in that order. Because this chain starts in init, subclass
 * overrides run before the subclass's own constructor body and property initializers.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iotunion.R
import h.a0.k.f.r.drawable.Action

abstract class TyBaseItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RoundConstraintLayout(context, attributeSet), Action {

    var mRootView: View? = null
    internal lateinit var configCard: ConfigCard

    init {
        initView()
    }

    open fun registerView() {
        Action.ActionHelper.invoke(this)
    }

    fun initView() {
        // With attachToRoot true, inflate returns the root passed in, so mRootView refers to this
        // view itself.
        mRootView = LayoutInflater.from(context).inflate(getResLayoutId(), this, true)
        configCard =
            ConfigCard()
        // configCard has to be filled before applyCardStyle and onAction, which both read it.
        configure(configCard)
        applyCardStyle()
        onAction()
        registerView()
    }

    fun applyCardStyle() {
        setBackgroundColor(ContextCompat.getColor(context, configCard.cardBgColor))
        // A zero radius or padding leaves the layout's own value in place; padding is given in dp
        // and applied equally to all four sides.
        if (configCard.cardRadius != 0f) {
            this.setRadius(configCard.cardRadius)
        }
        if (configCard.cardPadding != 0f) {
            ScreenUtil.dp2px(context, configCard.cardPadding).run {
                setPadding(this, this, this, this)
            }
        }
    }

    open fun configure(config: ConfigCard) {

    }

    abstract fun getResLayoutId(): Int

    /**
     * The card fields are read by applyCardStyle; the list fields are read by TyBaseListView.
     */
    data class ConfigCard(
        var cardRadius: Float = 0f,
        @ColorRes
        var cardBgColor: Int = R.color.white,
        var cardPadding: Float = 0f,
        var listHeadLayoutId: Int = 0,
        var listCustomAddHeadLayoutView: Boolean = false,
        var listFootLayoutId: Int = 0,
        var listSpanSize: Int = 1,
        var listLinerVerticalMargin: Float = 0f,
        var listGridVerticalMargin: Float = 0f,
        var listGridHorizontalMargin: Float = 0f,
        var listIsStaggered: Boolean = false
    )

}
