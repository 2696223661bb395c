/*
 * Shows a list of grade choices, each as one text cell whose font size shrinks for long names and
 * whose colours show whether the grade is enabled. setGrades replaces the whole backing list and
 * redraws every row. Clicks go to the single listener set through setOnItemClickListener, together
 * with the holder's current adapter position.
 */
package com.syronix.iot.union.ui.userprofile.create.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.student.GradeInfo2
import com.syronix.iot.union.zoomimagelib2.R

class GradeListAdapter :
    RecyclerView.Adapter<GradeListAdapter.GradeViewHolder>() {
    /**
     * Owned by the adapter; setGrades copies the caller's items into it rather than keeping a
     * reference to the caller's list.
     */
    private val grades: MutableList<GradeInfo2> = ArrayList()

    private var onItemClickListener: ((View, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_grade_choice, parent, false)
        val viewHolder = GradeViewHolder(v)
        // The position is read at click time rather than captured at creation, because the holder
        // is reused for other rows; it can be RecyclerView.NO_POSITION, which this code passes on
        // as is, so the listener has to handle it.
        v.setOnClickListener {
            onItemClickListener?.invoke(
                it,
                viewHolder.adapterPosition
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        holder.bind(grades[position])
    }

    override fun getItemCount(): Int = grades.size

    @SuppressLint("NotifyDataSetChanged")
    fun setGrades(data: List<GradeInfo2>) {
        grades.clear()
        grades.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        this.onItemClickListener = listener
    }

    class GradeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val gradeText: TextView = view.findViewById(R.id.rtv_grade_view)
        /**
         * Captured once when the holder is created, before any bind changes the size, so a
         * recycled holder can later restore the layout's original size.
         */
        private val defaultTextSize: Float = gradeText.textSize

        fun bind(grade: GradeInfo2) {
            gradeText.text = grade.name
            Logger2.logWithTag(
                TAG,
                "${grade.name} ${grade.name.length} ${gradeText.textSize} "
            )
            // Example: 5 characters gives 260/5 = 52, capped to 47. 10 characters gives 26,
            // divided by density 2 to give 13. Names shorter than 4 characters get the size the
            // view had when it was inflated.
            if (grade.name.length >= 4) {
                // Shrink long grade names so they fit the cell
                gradeText.textSize =
                    (260f / grade.name.length).coerceAtMost(47f) / itemView.context.resources.displayMetrics.density
            } else {
                // Restores the size in pixels because getTextSize reports pixels; without this, a
                // holder that earlier showed a long name would keep its shrunken size.
                gradeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
            }
            Logger2.logWithTag(
                TAG,
                "${gradeText.textSize} ${280f / grade.name.length} "
            )
            val resources = itemView.resources
            if (grade.enabled) {
                gradeText.setTextColor(resources.getColor(R.color.tab_color_FF5E10))
                gradeText.setBackgroundColor(resources.getColor(R.color.background_color_fff2ed))
            } else {
                gradeText.setTextColor(resources.getColor(R.color.text_color_141414))
                gradeText.setBackgroundColor(resources.getColor(R.color.border_color_F5F6F7))
            }
        }
    }

    companion object {
        private const val TAG = "GradeListAdapter"
    }
}
