package app.ui.util2

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/** Reads the view's styled attributes of [styleable] and recycles the array after [block]. */
inline fun View.withStyledAttributes(attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) {
    val typedArray = context.obtainStyledAttributes(attrs, styleable)
    try {
        block(typedArray)
    } finally {
        typedArray.recycle()
    }
}
