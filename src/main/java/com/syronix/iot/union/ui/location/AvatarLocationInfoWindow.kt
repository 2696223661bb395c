/*
 * A frame layout that inflates either a built-in avatar layout or a caller-supplied layout into
 * itself, then loads a round profile image into its iv_profile view. Every constructor stores
 * resource before calling init, so the chosen layout is in place before ivProfile is first looked
 * up.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

open class AvatarLocationInfoWindow : FrameLayout {

    /**
     * 不同的view
     */
    var resource: Int = -1

    constructor(context: Context, resource: Int = -1) : super(context){
        this.resource = resource
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, resource: Int = -1) : super(context, attrs){
        this.resource = resource
        init()
    }
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        resource: Int = -1
    ) : super(context, attrs, defStyleAttr){
        this.resource = resource
        init()
    }

    /**
     * A resource of -1, the default in every constructor, selects the built-in layout. Any other
     * value is inflated instead, and that layout needs an iv_profile view or ivProfile stays null.
     */
    fun init() {
        if (resource == -1) {
            inflate(context, R.layout.view_avatar_location_info_window, this)
        }else{
            inflate(context, resource, this)
        }
    }

    private val ivProfile: ImageView? by lazy { findViewById(R.id.iv_profile) }

    private var hasLoadPhoto = false

    /**
     * @param photo 头像URL
     */
    fun updateProfileImage(photo: String?) {
        val defResId = R.drawable.ic_pid_avatar_default
        ImageLoaderUtils.loadRoundImg(ivProfile?.context, photo, defResId, ivProfile)
    }

}
