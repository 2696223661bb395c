/*
 * Fills in a state page config: the empty page is not shown, custom empty mode is on, and
 * HomeEmptyCallBack is the empty callback.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.ui.home.customview.HomeEmptyCallBack
import com.brivolix.iot_lib_common_page.basic.IStatePage

object HomeFragmentConfigureStatePage : Function1<IStatePage.StatePageConfig, Unit> by {
        it.setPageIsShowEmpty(false)
        it.setEmptyCallback(HomeEmptyCallBack::class.java)
        it.setPageIsCustomEmpty(true)
    }
