/*
 * Shows a selected or unselected icon on the left of a TextView, chosen by the isChecked flag, and
 * clears the other three compound drawables.
 */
package app.permission3

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.syronix.iot.union.zoomimagelib2.R

internal fun TextView.setCheckedDrawable(isChecked: Boolean) {
    val selectDrawable = resources.getDrawable(R.drawable.ic_select, null)
    // setCompoundDrawables draws with the bounds it is given, so each icon is sized to its minimum
    // size here; with empty bounds it would not appear.
    selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)

    val unSelectDrawable = resources.getDrawable(R.drawable.ic_common_unselect, null)
    unSelectDrawable.setBounds(0, 0, unSelectDrawable.minimumWidth, unSelectDrawable.minimumHeight)

    when {
        isChecked -> {
            setLeftDrawable(selectDrawable)
        }
        !isChecked -> {
            setLeftDrawable(unSelectDrawable)
        }
    }
}

internal fun TextView.setLeftDrawable(drawable: Drawable) {
    setCompoundDrawables(drawable, null, null, null)
}
