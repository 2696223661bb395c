/*
 * Extends LocationDetailInfoWindow with the no-POI layout. After the base binding, it tunes the
 * location text's spacing by how many lines the text wrapped to.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.ScreenUtils
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iotunion.R

class LocationNoPoiInfoWindow : LocationDetailInfoWindow {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_no_poi_info_window
    }

    override fun bindData(geo: Geo, photo: String) {
        super.bindData(geo, photo)
        // Once laid out, a two-line location drops the top margin and keeps font padding
        mTvLocation.post {
            val noPoiLayoutParams = mTvLocation.layoutParams as ConstraintLayout.LayoutParams
            // lineCount is only meaningful after layout, hence the post. Exactly two lines takes
            // this branch, while one, three or more lines get the 4dp margin.
            if (mTvLocation.lineCount == 2) {
                mTvLocation.includeFontPadding = true
                noPoiLayoutParams.topMargin = 0
            } else {
                noPoiLayoutParams.topMargin = ScreenUtils.dpToPx(context, 4f)
                mTvLocation.includeFontPadding = false
            }
            // Reassigning the params requests a new layout so the changed margin takes effect.
            mTvLocation.layoutParams = noPoiLayoutParams
        }
    }
}
