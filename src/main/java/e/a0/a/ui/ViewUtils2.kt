/*
 * Sets only a bottom padding on a view group and zeroes the other sides. clipToPadding is turned
 * off so children can draw into the padded area. A null group is ignored.
 */
package e.a0.a.ui

import android.view.ViewGroup

class ViewUtils2 {
    companion object {
        /**
         * 设置底部padding距离
         * @param viewGroup
         */
        fun setBottomPadding(viewGroup: ViewGroup?, bottomPadding: Int) {
            viewGroup?.let {
                it.setPadding(0, 0, 0, bottomPadding)
                it.clipToPadding = false
            }
        }
    }

}
