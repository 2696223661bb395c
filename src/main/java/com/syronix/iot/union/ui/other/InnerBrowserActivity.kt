/*
 * Shows a BrowserFragment as this screen's content after initStatusBar, handing it every extra of
 * the launching intent as its arguments.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import app.ui.util2.replaceContentFragment

/**
 * 拦截内部浏览器
 *
 */
class InnerBrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        replaceContentFragment(BrowserFragment().also {
            it.arguments = intent.extras
        })
    }
}
