/*
 * Hosts the settings screen under a route path and puts a SettingsFragment in as its content when
 * created.
 */
package com.syronix.iot.union.busi.settings

import android.os.Bundle
import app.base.ui.ext.fragment.navigation.showFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.syronix.iot.union.base.ui.BaseActivity

@Route(path = "/settings/settingsActivity")
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate without checking savedInstanceState, so a fresh SettingsFragment
        // goes to showFragment after recreation too.
        showFragment(SettingsFragment(), false)
    }
}
