package com.syronix.iot.union.ui.other

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import lib.shared.app.core.ui.ext.ActivityExt

class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment receives the launching intent's extras as its arguments.
        ActivityExt.showFragment(this, BrowserFragment().apply {
            arguments = intent.extras
        })
    }
}
