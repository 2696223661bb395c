/*
 * A location info window whose constructors mirror the standard View constructors. Each one passes
 * the home avatar layout to AvatarLocationInfoWindow, so it works from code and from XML.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.util.AttributeSet
import com.syronix.iot.union.zoomimagelib2.R

class HomeAvatarLocationInfoWindow : AvatarLocationInfoWindow {

    constructor(context: Context) : super(context, R.layout.view_home_avatar_location_info_window)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.layout.view_home_avatar_location_info_window
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        R.layout.view_home_avatar_location_info_window
    )


}
