/*
 * Callback that receives a tapped coupon and its adapter position.
 */
package com.syronix.iot.union.ui.more.adapter

import com.syronix.iot.union.mid.app_api.bean.CollarInfoBean

interface OnReceiveListener {
    fun click(bean: CollarInfoBean, pos: Int)
}
