/*
 * Shows an imported-item count for one course and sets the row's layout parameters from its
 * position in the list. The text changes only when the item has a course name and a positive
 * count. Sizing, gravity and margins treat the items as pairs laid out row by row.
 */
package com.syronix.iot.union.ui.wrongbook.viewholder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.syronix.iot.union.mid.app_api.bean.WrongBookItem
import com.syronix.iot.union.zoomimagelib2.R

class ImportViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view

    private val importText: TextView = view.findViewById(R.id.tv_import)
    private val importLayout: LinearLayout = view.findViewById(R.id.ll_import)
    /**
     * Both margins are converted from dp to pixels once per holder rather than on every bind.
     */
    private val marginEndPx = DensityUtils.dpToPx(view.context,30f)
    private val marginStartPx = DensityUtils.dpToPx(view.context,39f)

    fun bind(item: WrongBookItem?, position: Int, count: Int) {
        // A null item returns before anything is bound, so the view keeps whatever it showed
        // before.
        item?:return
        // When the name is empty or the count is zero or less, the text is left as it was.
        if(!TextUtils.isEmpty(item.courseName) && item.num > 0){
            val formatText = String.format(
                rootView.context.getString(R.string.import_count_course),item.courseName, item.num
            )
            importText.text = formatText
        }

        item.also {



            // True for an even count. Then the last two positions share the final row: count 4
            // clears the bottom margin for positions 2 and 3, while count 5 clears it only for
            // position 4.
            val isSingle = (count and 1) == 0
            val isLast = position == count - 1
            val params: RecyclerView.LayoutParams = importLayout.layoutParams as RecyclerView.LayoutParams
            // items in the last row get no bottom margin
            if (!isSingle && isLast || isSingle && (position == count -2 || isLast)) {
                params.bottomMargin = 0
            }
            if(count == 1){
                params.width = RecyclerView.LayoutParams.MATCH_PARENT
                importLayout.gravity = Gravity.CENTER
            } else {
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT
                importLayout.gravity = Gravity.START
            }

            // Only even positions get explicit start and end margins, and only when there is more
            // than one item.
            if (count > 1 && position % 2 == 0) {
                params.marginEnd = marginEndPx
                params.marginStart = marginStartPx
            }
            // Assigning the params back is what makes the changed width and margins take effect.
            importLayout.layoutParams = params


        }
    }


}
