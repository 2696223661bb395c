/*
 * Location detail panel for fixes without a point of interest. It keeps all of the base view's
 * behaviour and only supplies the no-POI layout.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.util.AttributeSet
import com.syronix.iot.union.zoomimagelib2.R

//无POI
class LocationNoPoiView : LocationDetailView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.layout_no_poi_info_window
}
