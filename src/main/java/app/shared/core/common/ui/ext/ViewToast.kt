package app.shared.core.common.ui.ext

import android.view.View
import android.widget.Toast

/** A short toast of [text] in the context of [view]. */
fun showToastOnView(view: View, text: CharSequence) {
    Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
}
