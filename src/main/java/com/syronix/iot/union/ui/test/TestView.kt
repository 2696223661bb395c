/*
 * AbsItemView subclass that supplies the test_root_view layout and does no view setup;
 * @JvmOverloads adds the constructors used from code and for XML inflation.
 */
package com.syronix.iot.union.ui.test

import android.content.Context
import android.util.AttributeSet
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.AbsItemView

class TestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsItemView(context, attrs) {
    override fun getResLayoutId(): Int {
        return R.layout.test_root_view
    }

    override fun initView() {
    }
}
