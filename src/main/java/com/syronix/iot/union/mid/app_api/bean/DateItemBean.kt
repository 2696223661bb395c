/*
 * One date entry; every field is a var, so its selection can change in place.
 */
package com.syronix.iot.union.mid.app_api.bean

data class DateItemBean(
    var dayDesc: String,//日
    var timeStamp: Long,
    var weekDesc: String,//星期
    var isSelected: Boolean//是否已经选中
)
