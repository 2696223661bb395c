/*
 * Base item view that keeps the last data given to setData. Overrides call super so mData stays
 * current.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import com.brivolix.iot_lib_common_page.AbsItemView

abstract class SuperItemView<Data> constructor(
    context: Context,
    attrs: AttributeSet?
) : AbsItemView(context, attrs) {

    var mData: Data? = null
    open fun setData(data: Data) {
        mData = data
    }
}
