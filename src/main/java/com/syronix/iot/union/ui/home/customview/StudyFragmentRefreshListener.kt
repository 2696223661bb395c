package com.syronix.iot.union.ui.home.customview

/**
 * 学习页刷新监听
 */
interface StudyFragmentRefreshListener {

    /**
     * 刷新
     */
    fun refresh()
}
