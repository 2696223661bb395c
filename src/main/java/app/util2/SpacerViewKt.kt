package app.util2

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A blank row [height] px high that keeps list content clear of this floating view. */
fun View.createSpacerView(context: Context, height: Int): View =
    View(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height) }
