/*
 * Supplies a new HomeEmptyCallBack on every invoke call, so no instance is shared between calls.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.ui.home.customview.HomeEmptyCallBack

internal object HomeEmptyCallBackFactory :
    (() -> HomeEmptyCallBack) { override fun invoke(): HomeEmptyCallBack = HomeEmptyCallBack() }
