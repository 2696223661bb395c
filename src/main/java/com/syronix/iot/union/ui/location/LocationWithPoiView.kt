/*
 * Shows a location like the base detail view, plus one extra line of point-of-interest text. After
 * the base view applies the location, the geo's ext string is parsed as JSON. If it has a building
 * name, the icon switches to indoor and the line shows the building and floor; otherwise it shows
 * the ext's "poi" field.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject

class LocationWithPoiView : LocationDetailView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Looked up on first access, so the layout from getLayoutId must already contain tv_poi by
     * then.
     */
    private val tvPoi: TextView by lazy { findViewById(R.id.tv_poi) }

    override fun setLocation(geo: Geo, photo: String) {
        super.setLocation(geo, photo)
        // When there is no ext, the POI line and icon are left as they were.
        geo.availableExt()?.let { ext ->
            val extJson = runCatching {  JSONObject(ext) }.onFailure {
                Logger2.error("LocationWithPoiView定位ext解析失败", it)
            }.getOrNull()
            extJson?.let {
                // optString gives an empty string for a missing key, so both checks below also
                // cover absent fields.
                val bldgName = extJson.optString("bldgname")
                val floor = extJson.optString("floor")
                val poi: String
                // For example, {"bldgname":"A","floor":"3"} shows "A-3", and {"bldgname":"A"}
                // shows "A".
                if (!TextUtils.isEmpty(bldgName)) {
                    ivLocationType.setImageResource(R.drawable.ic_location_indoor)
                    var poiInfo = "$bldgName"
                    if (!TextUtils.isEmpty(floor)) {
                        poiInfo += "-${floor}"
                    }
                    poi = poiInfo
                } else {
                    // Here the icon is not changed, and a missing "poi" key clears the text.
                    poi = extJson.optString("poi")
                }

                tvPoi.text = poi
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_with_poi_info_window
    }
}
