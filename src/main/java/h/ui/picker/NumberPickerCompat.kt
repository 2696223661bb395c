/*
 * Provides extension functions that set a NumberPicker's divider height, text colour and text size
 * on every Android version. From API 29 they call the platform setters. On older versions they
 * write NumberPicker's private fields through reflection and then invalidate so the view redraws.
 * A failure to find or set a field is swallowed, so on a platform whose NumberPicker lacks that
 * field the call changes nothing.
 */
package h.ui.picker

import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import android.widget.EditText
import android.widget.NumberPicker
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Px

fun NumberPicker.setSelectionDividerHeightCompatibly(@IntRange(from = 0) @Px height: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setSelectionDividerHeight(height)
    } else {
        // Below API 29 the private field is written through reflection
        try {
            val field = javaClass.getDeclaredField("mSelectionDividerHeight")
            val accessible = field.isAccessible
            field.isAccessible = true
            field.setInt(this, height)
            field.isAccessible = accessible
            // Writing the field alone does not redraw the view, so invalidate makes the next draw
            // use the new height.
            invalidate()
        } catch (e: Exception) {
        }
    }
}

fun NumberPicker.setTextColorCompatibly(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setTextColor(color)
    } else {
        // Below API 29 the wheel paint and the input text are changed through reflection
        var executed = false
        // Each field is tried in its own try block, so one can still be updated when the other is
        // missing.
        try {
            val field = javaClass.getDeclaredField("mSelectorWheelPaint")
            val accessible = field.isAccessible
            field.isAccessible = true
            val paint = field[this] as? Paint
            paint?.color = color
            field.isAccessible = accessible
            executed = true
        } catch (e: Exception) {
        }
        try {
            val field = javaClass.getDeclaredField("mInputText")
            val accessible = field.isAccessible
            field.isAccessible = true
            val inputText = field[this] as? EditText
            inputText?.setTextColor(color)
            field.isAccessible = accessible
            executed = true
        } catch (e: Exception) {
        }
        // executed is true if at least one field was updated, and only then is a redraw requested.
        if (executed) {
            invalidate()
        }
    }
}

fun NumberPicker.setTextSizeCompatibly(@FloatRange(from = 0.0, fromInclusive = false) size: Float) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The platform setter takes the size in pixels, the same unit the fallback uses.
        setTextSize(size)
    } else {
        // Below API 29 the wheel paint and the input text are changed through reflection
        var executed = false
        try {
            val field = javaClass.getDeclaredField("mSelectorWheelPaint")
            val accessible = field.isAccessible
            field.isAccessible = true
            val paint = field[this] as? Paint
            paint?.textSize = size
            field.isAccessible = accessible
            executed = true
        } catch (e: Exception) {
        }
        try {
            val field = javaClass.getDeclaredField("mInputText")
            val accessible = field.isAccessible
            field.isAccessible = true
            val inputText = field[this] as? EditText
            // Paint.textSize is in pixels, so the EditText gets the same value with
            // COMPLEX_UNIT_PX instead of its default sp unit; a size of 30f therefore means 30 px
            // in both.
            inputText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            field.isAccessible = accessible
            executed = true
        } catch (e: Exception) {
        }
        if (executed) {
            invalidate()
        }
    }
}
