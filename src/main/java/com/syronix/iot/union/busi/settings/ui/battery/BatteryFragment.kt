/*
 * Battery screen that can be reached by route path or pushed from SettingsFragment; it only gives
 * BaseFragment its layout.
 */
package com.syronix.iot.union.busi.settings.ui.battery

import com.alibaba.android.arouter.facade.annotation.Route
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.busi.settings.R

@Route(path = "/settings/BatteryFragment")
class BatteryFragment : BaseFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.settings_battery_fragment
    }
}
