/*
 * Hooks that decide how an ApiResult maps to page states. customCheckEmpty judges whether a
 * success is empty, onServerCodeResult receives failures, and interceptStateResult may swap the
 * state Callback class. StatePageConfig holds the empty-page and loading options. Every hook has a
 * default body, so implementers override only what they need.
 */
package com.brivolix.iot_lib_common_page.basic

import android.util.ArrayMap
import com.common.page.config.BaseCardConfig
import app.net.model.ApiResult
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

interface IStatePage<T> {


    /**
     * 自定义检测空数据
     * @param resource Success<T>
     * @return Boolean
     */
    fun customCheckEmpty(
        resource: ApiResult.Success<T>
    ): Boolean {
        // A value counts as empty when it is null, an empty string or an empty List; anything
        // else, including a non-list collection, counts as data. For example, listOf() gives true
        // and listOf(1) gives false.
        return (resource.value == null || resource.value == "") || ((resource.value as? List<*>)?.isEmpty()
            ?: false)
    }


    /**
     * 配置页面状态信息
     *
     */
    fun configPageState(config: StatePageConfig) {

    }


    fun onDataSuccess(
        data: T?
    ) {

    }


    fun onComplete(currState: Int) {

    }


    /**
     * 服务器返回码信息
     * @param resource Failure 失败返回信息
     * @return Boolean 如果返回true  无需其他方式自行处理，默认交由底层处理，返回false  可自行扩展事件
     */
    fun onServerCodeResult(
        resource: ApiResult.Failure,

        ): Boolean {
        return false
    }

    /**
     * 是否使用自定义信息
     * @return Boolean
     */
    fun getListPageInfo(): ArrayMap<String, Any>? {
        // Null means the page supplies no custom paging info.
        return null
    }


    /**
     * 拦截状态页面展示
     *
     */
    fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
        // By default the class comes back unchanged, so the state page shown is the one the caller
        // picked.
        return resultCall
    }


    /**
     * 状态页面的配置信息
     * @property pageIsCustomEmpty 自定义空返回 数据
     * @property pageIsShowEmpty Boolean
     * @property emptyCallback Class<out Callback> 空页面
     */
    class StatePageConfig : BaseCardConfig() {

        @JvmField var pageIsCustomEmpty = false

        @JvmField var pageIsShowEmpty: Boolean = true

        @JvmField var emptyCallback: Class<out Callback> = EmptyCallback::class.java

        /**
         * setEmptyBtnVisible and setEmptyButtonVisible both write this one flag.
         */
        @JvmField var emptyRetryEnabled = true

        @JvmField var pageIsShowLoading = false
        /**
         * An alias of emptyText from BaseCardConfig, with no storage of its own, so reads and
         * writes go straight through to that field.
         */
        var pageEmptyTips: String? get() = emptyText; set(v) { emptyText = v }

        fun setEmptyBtnVisible(v: Boolean) { emptyRetryEnabled = v }
        fun setEmptyButtonVisible(v: Boolean) { emptyRetryEnabled = v }
        fun setPageIsCustomEmpty(v: Boolean) { pageIsCustomEmpty = v }
        fun getPageIsCustomEmpty() = pageIsCustomEmpty
        fun setPageIsShowEmpty(v: Boolean) { pageIsShowEmpty = v }
        fun setPageIsShowLoading(v: Boolean) { pageIsShowLoading = v }
        fun getPageIsShowEmpty() = pageIsShowEmpty
        fun setEmptyCallback(v: Class<out Callback>) { emptyCallback = v }
        fun getEmptyCallback() = emptyCallback

    }
}
