/*
 * Prepares a state-page config by turning off the built-in empty page and registering
 * HomeEmptyCallBack as the empty callback class; invoke simply delegates to setupEmptyState.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.ui.home.customview.HomeEmptyCallBack
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig

internal object EmptyStateConfigurer : ((StatePageConfig) -> Unit) {
    fun setupEmptyState(config: StatePageConfig) {
        config.pageIsShowEmpty = false
        config.emptyCallback = HomeEmptyCallBack::class.java
    }

    override fun invoke(config: StatePageConfig) {
        setupEmptyState(config)
    }
}
