/*
 * Pairs each numeric display type code, 1 through 7, with a fixed span count, and models them as a
 * closed set of singleton objects.
 */
package com.syronix.iot.union.mid.app_api.bean

sealed class BizDisplayType(val type: Int, val spanCount: Int) {
    // bizDisplayType,1：banner推荐。2：横图推荐 3：竖图推荐 4：图标(图居中)推荐 5：图标(图靠左)推荐 6：热搜推荐 7：热词推荐
    object Banner : BizDisplayType(1, 1)
    object HengTu : BizDisplayType(2, 3)
    object ShuTu : BizDisplayType(3, 4)
    object IconTuju : BizDisplayType(4, 3)
    object Icon : BizDisplayType(5, 7)
    object HotSearch : BizDisplayType(6, 1)
    object HotWord : BizDisplayType(7, 9)
}
