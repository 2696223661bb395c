/*
 * Provides a settings-style row with a label and, on the right, either a description text or a
 * red-dot indicator. initConfig reads the label, description and red-dot flag from XML attributes
 * and passes the last two to setData. setData swaps which indicator is visible and records the
 * variant in type. A click then passes that type to onItemClick.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.util2.hide
import app.util2.show
import app.ui.util2.withStyledAttributes
import com.syronix.iot.union.R
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.brivolix.iot_lib_common_page.AbsItemView

class CommonItemArrowsView(context: Context, attrs: AttributeSet) : AbsItemView(context, attrs) {
    private var tvArrowPoint: ShadowConstraintLayout? = null
    private var tvArrowTitle: TextView? = null
    /**
     * Stays Default only until setData runs, which always sets Plain or RedPoint.
     */
    var type: ItemType = ItemType.Default
    var onItemClick: ((ItemType) -> Unit)? = null

    sealed class ItemType {
        object Default : ItemType()
        object RedPoint : ItemType()
        object Plain : ItemType()
    }

    override fun getResLayoutId(): Int = R.layout.view_common_item_arrows

    override fun initConfig(attrs: AttributeSet?) {
        // Indices into R.styleable.CommonItemArrowsView
        withStyledAttributes(attrs, R.styleable.CommonItemArrowsView) {
            // Attribute index 2 is the label, 1 the description and 0 the red-dot flag, which
            // defaults to false.
            mRootView?.findViewById<TextView>(R.id.tv_text_view)?.text = it.getString(2)
            tvArrowTitle = mRootView?.findViewById(R.id.tv_arrow_view)
            tvArrowPoint = mRootView?.findViewById(R.id.tv_arrow_point)
            val desc = it.getString(1)
            val showPoint = it.getBoolean(0, false)
            // The view references are assigned just above because setData uses safe calls and
            // would do nothing on null views.
            setData(desc, showPoint)
        }
    }

    override fun initView() {
        setOnClickListener {
            onItemClick?.invoke(type)
        }
    }

    /**
     * The text is stored even when the red dot is shown, so it remains while hidden and reappears
     * on a later non-red-dot call.
     */
    fun setData(text: String? = "", isShowRedPoint: Boolean) {
        tvArrowTitle?.text = text
        type = ItemType.Plain
        if (isShowRedPoint) {
            tvArrowTitle?.hide()
            type = ItemType.RedPoint
            tvArrowPoint?.show()
        } else {
            tvArrowTitle?.show()
            tvArrowPoint?.hide()
        }
    }
}
