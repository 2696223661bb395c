/*
 * Inflates a layout resource with the parent's LayoutInflater and returns the view unattached.
 */
package ui.inflate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {

    @JvmStatic
    fun inflateLayout(groupView: ViewGroup, @LayoutRes resource: Int): View {
        val inflater = LayoutInflater.from(groupView.context)
        // With attachToRoot false, the parent supplies layout params, but the caller must add the
        // returned view itself.
        return inflater.inflate(resource, groupView, false)
    }
}
