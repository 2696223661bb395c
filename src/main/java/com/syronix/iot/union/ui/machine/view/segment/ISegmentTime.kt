/*
 * Contract for a view that shows and edits weekday and weekend time segments for an input object
 * of type T, which it only consumes. Segment lists arrive as nullable Config lists, and a switch
 * tap passes the new limit flag as an Int.
 */
package com.syronix.iot.union.ui.machine.view.segment

import com.syronix.iot.union.mid.app_api.bean.Config

interface ISegmentTime<in T> {

    /**
     * 初始化观察者
     */
    fun initObserver()

    /**
     * 初始化设置数据
     * @param t 列表传进来的最大数据对象
     */
    fun setData(t: T)

    /**
     * 工作日时间段数据
     */
    fun setWeekdayData(configs: ArrayList<Config>?)

    /**
     * 周末时间段数据
     */
    fun setWeekendData(configs: ArrayList<Config>?)

    /**
     * 上学可用时间段开关
     */
    fun weekdaySegmentTimeSwitchClick(limitEnable: Int)

    /**
     * 周末可用时间段开关
     */
    fun weekendSegmentTimeSwitchClick(limitEnable: Int)

    /**
     * 添加或者修改时间段
     */
    fun editSegmentTime(
        isAdd: Boolean, isWeekday: Boolean, title: String,
        index: Int, startTime: String, endTime: String
    )

}
