/*
 * Mutable holder for one detail item, with VIEW_TYPE codes in the companion for the viewType
 * field.
 */
package com.syronix.iot.union.mid.app_api.bean

class DetailItemModelBean {

    companion object {
        //网页
        const val VIEW_TYPE_WEB = 2001
        //图文
        const val VIEW_TYPE_MIX = 2002
        //纯图片
        const val VIEW_TYPE_PIC = 2003
        //重难点
        const val VIEW_TYPE_KEY_POINT = 2004
        //视频
        const val VIEW_TYPE_VIDEO = 2005
    }

    var id: Long = 0
    /**
     * Defaults to 0, which matches none of the VIEW_TYPE codes until it is set.
     */
    var viewType: Int = 0
    var title: String = ""
    var webContent: String = ""
    var image: String = ""
    /**
     * Nullable with a default of 0, so readers must handle both null and 0.
     */
    var identityOpen: Int? = 0
    var identity: Int? = 0
    var imageList: MutableList<String> = ArrayList()
    var poinList: MutableList<Point> = ArrayList()
    /**
     * A read-only List, unlike the two mutable lists above.
     */
    var videoUrlList: List<String> = emptyList()

}
