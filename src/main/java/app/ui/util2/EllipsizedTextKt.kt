package app.ui.util2

import android.widget.TextView

/** Shows the text cut to maxLength characters with "..." after the cut; null shows as empty. */
fun TextView.setEllipsizedText(text: String?, maxLength: Int) {
    val value = text ?: ""
    this.text = if (value.length > maxLength) value.substring(0, maxLength) + "..." else value
}
