/*
 * Provides a list row with an image, a main title, an optional right-hand text and an optional
 * text below the title. initConfig reads colours, sizes and margins from XML attributes into
 * fields, and setData later applies them when it fills in the content. Clicks on the row or on
 * either subtext are reported through onItemClick as index 0, 1 or 2.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import app.ui.util2.withStyledAttributes
import com.syronix.iot.union.R
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.brivolix.iot_lib_common_page.AbsItemView
import kotlin.math.roundToInt

class CommonImgTextCenterView(context: Context, attrs: AttributeSet) : AbsItemView(context, attrs),
    View.OnClickListener {
    /**
     * A colour defaults to 0 (fully transparent) when its attribute is absent.
     */
    private var textTitleColor = 0
    /**
     * These sizes come from getDimension in pixels, and the fallbacks 16, 13 and 12 are also raw
     * pixels because they are applied with COMPLEX_UNIT_PX.
     */
    private var textTitleSize:Float = 0f
    private var textTitleMarginStart:Float = 0f

    private var textTitleBottomColor = 0
    private var textTitleBottomSize:Float = 0f

    private var textTitleRightColor = 0
    private var textTitleRightSize:Float = 0f

    /**
     * A value of 0 keeps the layout's own image size.
     */
    private var imgWh: Float = 0f

    private var tTitleBMarginTop: Float = 0f

    /**
     * These lookups are lazy, so they resolve on first use in setData and need the layout to exist
     * by then.
     */
    private val commonIvView: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.common_iv_view) }
    private val commonTvTitleView: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_tv_view) }

    private val commonTvSubRightView: com.syronix.iot.union.roundcorner.view.RoundTextView by lazy { findViewById<com.syronix.iot.union.roundcorner.view.RoundTextView>(R.id.common_tv_sub_right_view) }

    private val commonTvSubBottomView: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_tv_sub_bottom_view) }

    /**
     * Receives 0 for the row itself, 1 for the right text and 2 for the bottom text.
     */
    var onItemClick: ((Int) -> Unit)? = null


    override fun setListener() {
        setOnClickListener(this)
    }

    override fun initConfig(attrs: AttributeSet?) {
        // Indices into R.styleable.CommonImgTextCenterView
        withStyledAttributes(attrs, R.styleable.CommonImgTextCenterView) {
            textTitleColor = it.getColor(4,0)
            textTitleSize = it.getDimension(8,16F)
            textTitleMarginStart = it.getDimension(5,0f)

            textTitleBottomColor = it.getColor(2,0)
            textTitleBottomSize = it.getDimension(3,13F)

            textTitleRightSize = it.getDimension(7,12F)
            textTitleRightColor = it.getColor(6,0)
            imgWh = it.getDimension(0,0F)
            tTitleBMarginTop = it.getDimension(1,0F)
        }
    }

    override fun initView() {}

    override fun getResLayoutId(): Int {
       return R.layout.common_imgtext_center_view
    }



    /**
     * A null or empty title leaves the previous title text and style unchanged. Null or empty
     * subtexts instead hide their views, so calling this again with fewer values clears them.
     */
    fun setData(commonIvUrl: String? = null, commonTvStr: String? = null, commonRightString: String?=null, commonBottomString: String?=null) {
        //处理图标
        if (commonIvUrl.isNullOrEmpty()) {
            commonIvView.setImageResource(R.drawable.ic_pid_avatar_default_corners)
        } else {
            // The corner radius is 4dp converted to pixels, falling back to 1 if context is null.
            ImageLoaderUtils.loadRoundCorner(context,commonIvUrl,
                R.drawable.ic_pid_avatar_default_corners, context?.let { DensityUtils.dp2px(it, 4f) } ?: 1, commonIvView)
        }
        // The image size is only overridden when the attribute gave a positive value; the same
        // rule guards both margin updates below.
        if (imgWh > 0) {
            commonIvView.layoutParams.width = imgWh.toInt()
            commonIvView.layoutParams.height = imgWh.toInt()
        }
        //处理主文字
        if (!commonTvStr.isNullOrEmpty()) {
            commonTvTitleView.text = commonTvStr
            commonTvTitleView.setTextColor(textTitleColor)
            commonTvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleSize)
            // The cast assumes the title sits in a parent whose layout params carry margins.
            if (textTitleMarginStart > 0) {
                (commonTvTitleView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = textTitleMarginStart.roundToInt()
            }
        }
        //处理右侧的文字
        if (!commonRightString.isNullOrEmpty()) {
            commonTvSubRightView.text = commonRightString
            commonTvSubRightView.show()
            // Sharing this listener lets onClick tell the views apart by reference.
            commonTvSubRightView.setOnClickListener(this)
            commonTvSubRightView.setTextColor(textTitleRightColor)
            commonTvSubRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleRightSize)
        } else {
            commonTvSubRightView.hide()
        }
        //处理主副标题文字
        if (!commonBottomString.isNullOrEmpty()) {
            commonTvSubBottomView.text = commonBottomString
            commonTvSubBottomView.show()
            commonTvSubBottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleBottomSize)
            commonTvSubBottomView.setTextColor(textTitleBottomColor)
            commonTvSubBottomView.setOnClickListener(this)
            if (tTitleBMarginTop > 0) {
                (commonTvSubBottomView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = tTitleBMarginTop.roundToInt()
            }
        } else {
            commonTvSubBottomView.hide()
        }
        // Sets the row listener again, the same one setListener installs.
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Any view other than the two subtexts, including the row, maps to 0.
        when (v) {
            commonTvSubRightView -> onItemClick?.invoke(1)
            commonTvSubBottomView -> onItemClick?.invoke(2)
            else -> {
                onItemClick?.invoke(0)
            }
        }
    }
}
