package com.syronix.iot.union.ui.dialog

/**
 * Implementations receive one flag per check, and false means the picked time is normal.
 */
interface OnPickedTimeExceptionListener {
    /**
     * 所选时间异常状态回调
     * @param isTimeException 所选时间是否为异常时间
     */
    fun onPickedTimeException(isTimeException: Boolean)
}
