/*
 * Switches a selectable list's title bar and delete button: the right title text and color follow
 * isSelectModeOn, and the delete label and enabled state are rewritten each time the selection
 * count changes.
 */
package com.brivolix.iot_lib_common_page

import android.graphics.Color
import app.model.SelectableItem

abstract class SelectFragment<T : SelectableItem> : BaseListSelectFragment<T>() {

    /**
     * Resolved lazily on first use, so getString runs only once a context is available and only
     * once.
     */
    val mFormatDeleteSum by lazy {
        getString(R.string.common_page_delete_sum)
    }

    override fun updateTitleBar() {

        if (isSelectModeOn) {
            titleBar?.setRightTitle(R.string.common_page_complete)
            titleBar?.setRightTextColor(Color.parseColor("#FE5C1E"))
        } else {
            titleBar?.setRightTitle(R.string.common_page_edit)
            titleBar?.setRightTextColor(Color.parseColor("#2C2D2E"))
        }
    }


    /**
     * Stores the count first, because the label and enabled state below read it back through
     * selectCount.
     */
    override fun selectedListChanged(selectSum: Int) {
        selectCount = selectSum
        // With 3 selected, the label is the delete-sum format filled with 3. With 0 selected, it
        // falls back to the plain delete string and the button is disabled.
        if (selectSum > 0) {
            mTvDelete.text =
                String.format(mFormatDeleteSum, selectCount)
        } else {
            mTvDelete.text = getString(R.string.common_page_delete)
        }
        mTvDelete.isEnabled = selectCount > 0
    }

    override fun getManagerTitleRes() = R.string.common_page_edit

    override fun getSelectLayoutRes() = R.layout.view_common_delete
}
