/*
 * Builds a vertical list from strings. setData clears the layout and, for each string, inflates an
 * item row, sets its text, shows or hides the row's point image, and appends a 5dp blank spacer
 * after it. The inflater is created once in init and reused for every row, and spacer heights come
 * from dp2px.
 */
package com.syronix.iot.union.appuploadlib.view

import android.content.Context
import android.widget.LinearLayout
import com.syronix.iot.union.appuploadlib.R

class MultipleTextView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : android.widget.LinearLayout(context, attrs, defStyleAttr) {
    private var isShowRedIcon: Boolean = true
    private val mLayoutInflater: android.view.LayoutInflater

    init {
        mLayoutInflater = android.view.LayoutInflater.from(context)
        setOrientation(LinearLayout.VERTICAL)
    }

    /**
     * Truncates rather than rounds: 5dp at density 2.75 gives 13.75, so 13px.
     */
    private fun dp2px(context: android.content.Context, dpVal: Float): Int {
        return (dpVal * context.resources.displayMetrics.density).toInt()
    }

    // 5dp spacer placed after each item
    private fun getLineView(): android.view.View {
        val context = context
        val textView = android.widget.TextView(context)
        textView.layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dp2px(textView.context, 5f))
        return textView
    }

    /**
     * A null or empty list returns before removeAllViews, so rows from the previous call stay on
     * screen.
     */
    fun setData(dataList: java.util.ArrayList<String>?, isShowRedIcon: Boolean) {
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        this.isShowRedIcon = isShowRedIcon
        removeAllViews()
        for (instruction in dataList) {
            // With a null parent the row root's layout_ attributes are not applied, so addView
            // gives it this layout's default params.
            val linearLayout = mLayoutInflater.inflate(R.layout.item_child_img_text_view, null) as androidx.constraintlayout.widget.ConstraintLayout
            val tvInstructions = linearLayout.findViewById<android.widget.TextView>(R.id.tv_instructions)
            val ivPoint = linearLayout.findViewById<android.widget.ImageView>(R.id.iv_point)
            ivPoint.visibility = if (isShowRedIcon) android.view.View.VISIBLE else android.view.View.GONE
            tvInstructions.text = instruction
            addView(linearLayout)
            addView(getLineView())
        }
    }
}
