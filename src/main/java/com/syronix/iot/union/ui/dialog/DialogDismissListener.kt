/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.syronix.iot.union.ui.dialog

/**
 * Describe: 弹框销毁
 */
interface DialogDismissListener {

    fun disMissListener()

}
