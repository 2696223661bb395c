/*
 * Contract for a coordinator that decides by priority and tag whether a dialog may show, and that
 * is told through reset when a tagged dialog dismisses.
 */
package com.syronix.iot.union.appbasedialog

import androidx.fragment.app.DialogFragment

interface DialogHolder {
    companion object {
        const val PRIORITY_LOW = 1 //低优先级
        const val PRIORITY_MIDDLE = 2 //中优先级
        const val PRIORITY_HIGH = 3 //高优先级
    }

    /**
     * 显示弹框
     */
    fun showDialog(priority: Int, tag: String, dialogFragment: DialogFragment): Boolean

    /**
     * 隐藏弹框
     */
    fun hideDialog(simpleClass: String)

    /**
     * 重置
     */
    fun reset(tag: String)
}
