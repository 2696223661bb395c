/*
 * Base view for a location info popup whose subclass supplies the layout id that each constructor
 * inflates into this frame. bindData then fills the views found in that layout. The time text is
 * set on every call. The place text changes only when ext yields a district or road. The avatar
 * loads on the first call only, guarded by photoBound.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import app.image.GlideImageLoader
import app.util.formatRelativeTime
import app.ui.extensions.ScreenUtils
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iotunion.R
import org.json.JSONObject

abstract class LocationDetailInfoWindow : FrameLayout {
    /**
     * ivProfile may be null and is passed on as it is, so a layout without an avatar view still
     * binds text.
     */
    val ivProfile: ImageView? by lazy { findViewById(R.id.iv_location_avatar) }
    val mTvLocation: TextView by lazy { findViewById(R.id.tv_location) }
    val mTvLocationTime: TextView by lazy { findViewById(R.id.tv_location_time) }

    // The profile image is loaded only once
    private var photoBound = false

    abstract fun getLayoutId(): Int

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    /**
     * This runs from every constructor, so the lazy view lookups above find their views on first
     * use.
     */
    fun inflateLayout() {
        inflate(context, getLayoutId(), this)
    }

    @CallSuper
    open fun bindData(geo: Geo, photo: String) {
        // The age is serverTime minus ctime, so 1000 and 400 pass 600 to formatRelativeTime.
        val locationTime = context.formatRelativeTime(geo.serverTime - geo.ctime)
        mTvLocationTime.text = locationTime
        // A missing or invalid ext, like missing keys, gives empty strings.
        // District and road are joined without a separator, so "A" and "B" give "AB". If both are
        // empty, the previous text stays.
        val extJsonObj = runCatching { JSONObject(geo.ext) }.getOrNull()
        val region: String = extJsonObj?.optString("district") ?: ""
        val road: String = extJsonObj?.optString("road") ?: ""
        var location = ""
        if (!TextUtils.isEmpty(region)) {
            location += region
        }
        if (!TextUtils.isEmpty(road)) {
            location += road
        }
        if (!TextUtils.isEmpty(location)) {
            mTvLocation.text = location
        }

        // Later calls return here, so a different photo is ignored. The flag is set before
        // loading, so a failed load is not retried.
        if (photoBound) {
            return
        }
        photoBound = true
        if (!TextUtils.isEmpty(photo)) {
            GlideImageLoader.loadProfileImage(
                ivProfile?.context,
                photo,
                ScreenUtils.dpToPx(context, 4f),
                ivProfile
            )
        } else {
            // An empty photo gets the default profile drawable, with the same 4 dp value converted
            // to pixels.
            GlideImageLoader.loadBorderedResource(
                ivProfile?.context,
                R.drawable.ic_default_profile,
                ScreenUtils.dpToPx(context, 4f),
                ivProfile
            )
        }
    }
}
