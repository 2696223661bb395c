/*
 * Follows the same steps as InnerBrowserActivity: after initStatusBar, it shows a BrowserFragment
 * whose arguments are all of the launching intent's extras.
 */
package com.syronix.iot.union.ui.other

import android.os.Bundle
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import app.ui.util2.replaceContentFragment

/**
 * 不拦截内部浏览器
 *
 */
class InnerBrowserNoInterceptActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        replaceContentFragment(BrowserFragment().also {
            it.arguments = intent.extras
        })
    }
}
