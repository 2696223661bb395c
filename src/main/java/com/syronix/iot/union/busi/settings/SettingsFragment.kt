/*
 * Shows the settings layout and turns two text views into navigation entries. One pushes a
 * BatteryFragment directly, and the other navigates to a guide screen by its route string.
 */
package com.syronix.iot.union.busi.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.util2.navigate
import app.base.ui.ext.fragment.navigation.startFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.busi.settings.ui.battery.BatteryFragment

@Route(path = "/settings/SettingFragment")
class SettingsFragment : BaseFragment() {

    lateinit var tv_info: TextView
    lateinit var tv_go_to_guide: TextView

    override fun getViewLayoutId(): Int {
        return R.layout.settings_setting_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound here because the lateinit fields hold nothing until the view exists, and reading
        // them earlier throws.
        tv_info = view.findViewById(R.id.tv_info)
        tv_go_to_guide = view.findViewById(R.id.tv_go_to_guide)
        tv_info.setOnClickListener {
            // Passes true, unlike the false the activity uses when showing SettingsFragment.
            startFragment(BatteryFragment(), true)
        }
        // Resolved by path string, so this class holds no compile-time reference to the target.
        tv_go_to_guide.setOnClickListener {
            "/main/GuideFragment".navigate(this)
        }
    }
}
