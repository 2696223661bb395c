/*
 * Shows a titled block of rule text that folds open and shut when the title is tapped. The view
 * starts hidden and becomes visible only once setData receives a bean with non-empty rule text.
 * The fold state lives in that bean's isUnfold flag rather than in the view, and clickArrows
 * applies it by swapping the title's arrow and showing or hiding the content.
 */
package com.syronix.iot.union.ui.more.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syronix.iot.union.mid.app_api.bean.CollarInfoBean
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.AbsItemView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show

class ExpandTextView(context: Context, attributeSet: AttributeSet?) : AbsItemView(context, attributeSet) {
    private val tvTitle by lazy { mRootView?.findViewById<DrawableTextView>(R.id.tv_expand_title) }
    private val tvContent by lazy { mRootView?.findViewById<TextView>(R.id.tv_content) }
    private var mData: CollarInfoBean? = null

    override fun initView() {
        // Stays hidden until setData succeeds, so a bean without rules leaves no empty block on
        // screen.
        hide()
    }

    fun setData(title: String = "使用规则", mode: CollarInfoBean) {
        // Returning here leaves any earlier bean, text and listener unchanged.
        if (mode.ruleDescription.isNullOrEmpty()) return
        mData = mode
        tvTitle?.text = title
        tvContent?.text = mode.ruleDescription
        // Applies the bean's stored state first, so a bean bound with isUnfold already true opens
        // expanded.
        clickArrows(mData)
        tvTitle?.setOnClickListener(ThrottledClickListener {
            // Flips the flag on the bean itself. For example, false becomes true, and clickArrows
            // then shows the content with the up arrow.
            mData?.isUnfold = !(mData?.isUnfold ?: false)
            clickArrows(mData)
        })
        show()
    }

    private fun clickArrows(mData: CollarInfoBean?) {
        val isShowContent = mData?.isUnfold ?: false
        val drawable = ContextCompat.getDrawable(
            context,
            if (isShowContent) R.drawable.tv_arrow_up else R.drawable.tv_arrow_down
        )

        // The arrow is sized as a 13 dp square, converted to pixels for the current screen
        // density.
        tvTitle?.setCurrDrawable(
            right = drawable,
            width = DensityUtils.dp2px(context, 13f),
            height = DensityUtils.dp2px(context, 13f)
        )
        if (isShowContent) {
            tvContent?.show()
        } else {
            tvContent?.hide()
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_expand_textview
    }
}
