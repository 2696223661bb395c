/*
 * Inflates a layout with the parent's context and layout params but does not attach it, so the
 * caller must add the returned view.
 */
package app.ui.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {
    @JvmStatic
    fun inflate(group: ViewGroup, @LayoutRes layoutResId: Int): View {
        return LayoutInflater.from(group.context).inflate(layoutResId, group, false)
    }
}
