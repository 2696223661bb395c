/*
 * Runs the block only if ClickThrottle accepts the click. The 500 ms window is shared by every
 * instance, not kept per view.
 */
package e.a0.a.ui

import android.view.View

class DebouncedClickListener(private val block: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isSingleClick()) {
            block(view)
        }
    }
}
