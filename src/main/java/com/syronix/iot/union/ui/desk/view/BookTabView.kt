/*
 * Shows one tab as a title with an indicator image; attach sets the text and then the selection,
 * and setChangeSelected keeps text size, enabled state and indicator in step with select.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.show
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.AbsItemView

class BookTabView(context: Context, attrs: AttributeSet?) : AbsItemView(context, attrs) {
    private var tvTitle: TextView? = null;
    private var ivIndicator: ImageView? = null;
    var select = false

    fun attach(tab: String, isSelected: Boolean = false) {
        select = isSelected
        tvTitle?.text = tab
        setChangeSelected(select)
    }

    fun getCurrTitle(): String {
        // If the title view is null, the text is null and toString gives the literal "null".
        return tvTitle?.text.toString()
    }

    /**
     * Until these lookups run, the null-safe calls in attach and setChangeSelected only update
     * select.
     */
    override fun initView() {
        tvTitle = findViewById(R.id.tv_date)
        ivIndicator = findViewById(R.id.iv_date_indicator)
    }

    fun setChangeSelected(isSelected: Boolean = false) {
        select = isSelected
        tvTitle?.isEnabled = isSelected

        if (select) {
            tvTitle?.textSize = 16f
            ivIndicator?.show()
            ivIndicator?.setImageResource(R.drawable.tab_home_indicator)
        } else {
            tvTitle?.textSize = 14f
            // INVISIBLE rather than GONE keeps the indicator's space in the layout while the tab
            // is deselected.
            ivIndicator?.visibility = View.INVISIBLE
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_tab_view
    }

}
