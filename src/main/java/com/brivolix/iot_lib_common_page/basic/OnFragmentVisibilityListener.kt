/*
 * A single callback that receives true or false as a Fragment's visibility changes.
 */
package com.brivolix.iot_lib_common_page.basic

/**
 * 监听Fragment可见状态变化
 */
interface OnFragmentVisibilityListener {

    fun onFragmentVisibilityChanged(visibility: Boolean)

}
