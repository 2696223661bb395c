/*
 * A ConstraintLayout that inflates a button layout with an optional left icon, a text and a
 * container view, then styles them once from XML attributes. The text and container views are kept
 * in fields so the two public methods can recolour them later. Those methods take colour resource
 * ids, not colour values. The container's rounded background comes from the private extension at
 * the end.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.R.styleable
import com.syronix.iot.union.zoomimagelib2.R

import android.graphics.drawable.GradientDrawable

class IconTextBottomView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null): ConstraintLayout(context, attrs) {

    private var tvView:TextView? = null
    private var btView:View? = null
    init {
        // The inflate must run before initView, because initView finds the child views by id.
        LayoutInflater.from(context).inflate(R.layout.item_icon_text_button_view,this,true)
        initView(context, attrs)
    }


    private fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs,styleable.IconTextButtonView)
        // The attributes are read by raw index, so each number must match the entry order of the
        // IconTextButtonView styleable.
        val iconResId = typedArray.getResourceId(2, 0)
        val leftIcon = typedArray.getBoolean(3, false)
        val isShow = typedArray.getBoolean(7, true)
        val text = typedArray.getString(5)//按钮文字
        val marginPadding = typedArray.getDimension(4,0.0F)
        val height = typedArray.getDimension(1,0.0F)
        val btnColor = typedArray.getColor(6,0)
        val bgColor = typedArray.getColor(0,0)

        typedArray.recycle()
        if(leftIcon && iconResId != 0){
            findViewById<ImageView>(R.id.iv_icon_left).apply {
                setImageResource(iconResId)
                visibility = View.VISIBLE
            }
        }
        tvView = findViewById<TextView?>(R.id.tv_text)?.apply {
            // The text colour is only applied when text is given, and a colour of 0 is treated as
            // unset.
            if (text != null) {
                this.text = text
                if (btnColor != 0)this.setTextColor(btnColor)
            }
        }
        btView = findViewById<View?>(R.id.view_container)?.apply {
            if(bgColor != 0)setRoundedBackground(bgColor, ScreenUtil.dp2px(context, 6F).toFloat())
            // This cast throws unless the container's layout params are margin params.
            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = marginPadding.toInt()
            params.rightMargin = params.leftMargin
            params.height = height.toInt()

            // A false flag only zeroes the vertical margins and leaves the view visible.
            if(!isShow){
                params.topMargin = 0
                params.bottomMargin = 0
            }
        }

    }

    fun changeBgColor(color:Int){
        val rtl = ScreenUtil.dp2px(context, 6f).toFloat()
        // The colour id is resolved through resources, and the 6dp radius matches the one set in
        // initView.
        btView?.setRoundedBackground(context.resources.getColor(color),rtl)
    }

    fun changeTextColor(color:Int){
        tvView?.setTextColor(context.resources.getColor(color))
    }


}

/** A solid background of the colour with rounded corners of the radius. */
private fun View.setRoundedBackground(color: Int, radius: Float) {
    background = GradientDrawable().apply { setColor(color); cornerRadius = radius }
}
