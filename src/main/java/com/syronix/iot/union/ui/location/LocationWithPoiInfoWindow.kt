/*
 * Shows a location info window with an extra POI line. After the base binding, it reads building,
 * floor and POI values from the geo's ext JSON and picks the text to show. Once laid out, it
 * resizes that text by its line count.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.ScreenUtils
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iotunion.R
import org.json.JSONObject

class LocationWithPoiInfoWindow : LocationDetailInfoWindow {

    /**
     * Resolved on first access, which happens in bindData after the base binding.
     */
    private val mTvPoi by lazy {
        findViewById<TextView>(R.id.tv_poi)
    }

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
        return R.layout.layout_with_poi_info_window
    }

    override fun bindData(geo: Geo, photo: String) {
        super.bindData(geo, photo)
        // Throws JSONException if ext is not valid JSON, and optString yields an empty string for
        // a missing key.
        val extJSOn = JSONObject(geo.ext)
        val bldName = extJSOn.optString(JSON_KEY_BLDG_NAME)
        val floor = extJSOn.optString(JSON_KEY_FLOOR)

        // Example: bldgname B3 and floor 2 give B3-2, and B3 without a floor gives B3. An empty
        // bldgname ignores floor and uses poi, or shows empty text if poi is missing too.
        val poiText = if (!TextUtils.isEmpty(bldName)) {
            var temp = bldName
            if (!TextUtils.isEmpty(floor)) {
                temp += "-"
                temp += floor
            }
            temp
        } else {
            extJSOn.optString(JSON_KEY_POI)
        }
        mTvPoi.text = poiText
        // Once laid out, a two-line POI uses a smaller text size and no top margin
        mTvPoi.post {
            val poiLayoutParams = mTvPoi.layoutParams as ConstraintLayout.LayoutParams
            if (mTvPoi.lineCount == 2) {
                poiLayoutParams.topMargin = 0
                // textSize set this way is in sp units.
                mTvPoi.textSize = 14f
                mTvPoi.includeFontPadding = true
            } else {
                poiLayoutParams.topMargin = ScreenUtils.dpToPx(context, 4f)
                mTvPoi.textSize = 16f
                mTvPoi.includeFontPadding = false
            }
            mTvPoi.layoutParams = poiLayoutParams
        }
    }

    companion object {
        private const val JSON_KEY_POI = "poi"
        private const val JSON_KEY_BLDG_NAME = "bldgname"
        private const val JSON_KEY_FLOOR = "floor"
    }
}
