/*
 * Shows the smart service layout under the main app theme, with no other behavior.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iotunion.R

class SmartServiceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views use it.
        setTheme(R.style.Theme_IoTUnion_main)
        setContentView(R.layout.activity_smart_service)
    }
}
