/*
 * Wraps a click action so it runs only when the shared ClickThrottle accepts the click.
 */
package app.ui.click2

import android.view.View

/**
 * 简易防止连击，点击监听器。
 */
open class ThrottledClickListener(val block: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.shouldAllowClick()) {
            block(view)
        }
    }
}
