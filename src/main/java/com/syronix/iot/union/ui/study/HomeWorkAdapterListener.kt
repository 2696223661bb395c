package com.syronix.iot.union.ui.study

import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem

/**
 * Callback through which HomeWorkAdapter hands a clicked card's BatchSearchItem to its owner.
 */
interface HomeWorkAdapterListener {
    fun go2HomeWorkItem(item: BatchSearchItem)
}
