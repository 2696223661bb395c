/*
 * Binds one homework card in the batch-search grid. Views are looked up once at construction.
 * Getters hand the cover, count and status views to callers to fill. The card switches between its
 * correction block and its all-correct block: showAllRight shows the all-correct block, hides the
 * correction block and the no-correction label, and writes the count, while hideAllCorrect hides
 * only the all-correct block.
 */
package com.syronix.iot.union.ui.study

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.zoomimagelib2.R

class HomeWorkBatchSearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each lookup runs once; if an id is missing from the inflated layout, the null result
     * assigned to a non-null field throws during construction.
     */
    private val clHomework: ConstraintLayout = itemView.findViewById(R.id.cl_homework)
    private val coverImage: ImageView = itemView.findViewById(R.id.iv_homework_cover)
    private val unReadText: TextView = itemView.findViewById(R.id.tv_unRead)
    private val correctionLayout: ConstraintLayout = itemView.findViewById(R.id.cl_correction)
    private val allCorrectLayout: ConstraintLayout = itemView.findViewById(R.id.cl_all_correct)
    private val allRightText: TextView = itemView.findViewById(R.id.tv_all_question_right)
    private val correctNumberText: TextView = itemView.findViewById(R.id.tv_correct_number)
    private val wrongNumberText: TextView = itemView.findViewById(R.id.tv_wrong_number)
    private val noCorrectionText: TextView = itemView.findViewById(R.id.tv_no_correction)

    fun getCorrectionLayout(): ConstraintLayout {
        return correctionLayout
    }

    fun getCoverImage(): ImageView {
        return coverImage
    }

    fun getCorrectNumberText(): TextView {
        return correctNumberText
    }

    fun getNoCorrectionText(): TextView {
        return noCorrectionText
    }

    fun getUnReadText(): TextView {
        return unReadText
    }

    fun getWrongNumberText(): TextView {
        return wrongNumberText
    }

    fun hideAllCorrect() {
        hide(allCorrectLayout)
    }

    fun showAllRight(correctNum: Int) {
        show(allCorrectLayout)
        hide(correctionLayout)
        hide(noCorrectionText)
        allRightText.text = correctNum.toString()
    }

    /**
     * True gives 16dp left and 4dp right, false the mirror; top is 8dp and bottom 0. The margins
     * are written into the item's existing RecyclerView.LayoutParams object, so nothing changes if
     * the params are another type or the context is null.
     */
    fun setItemMargins(isLRight: Boolean) {
        val oldParams = itemView.layoutParams
        var newParams = (oldParams as? RecyclerView.LayoutParams)
        clHomework.context?.let {
            if (isLRight) {
                newParams?.setMargins(DensityUtils.dp2px(it, 16), DensityUtils.dp2px(it, 8), DensityUtils.dp2px(it, 4), 0)
            }else {
                newParams?.setMargins(DensityUtils.dp2px(it, 4), DensityUtils.dp2px(it, 8), DensityUtils.dp2px(it, 16), 0)
            }
        }
    }

}
