/*
 * Shows a BrowserFragment as the activity's content and hands it the launching intent's extras as
 * its arguments, so the caller's options reach the fragment.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import app.base.ui.ext.fragment.navigation.showFragment

class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(BrowserFragment().apply {
            arguments = intent.extras
        }, false)
    }
}
