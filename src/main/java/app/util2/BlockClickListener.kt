/*
 * Forwards each click to the wrapped block only when the shared ClickThrottle reports its interval
 * has passed.
 */
package app.util2

import android.view.View

open class BlockClickListener(
    private val block: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickThrottle.instance.isIntervalPassed()) {
            block(v)
        }
    }
}
