/*
 * Mutable holder of video playback parameters, each null until assigned, and Serializable so it
 * can be passed as one object.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

class VideoInfoBean :Serializable{

    var pageType: String? = null
    var tid: String? = null
    var sn: String? = null
    var course: String? = null
    var videoType: String? = null
    var isVIPVideo: Int? = null
    var zybTrackKey: String? = null
    var tmxk: String? = null
    var videoPlayPoint: String? = null
}
