/*
 * Pushes the "no more data" label down when the two-column grid above it is short, so the label
 * sits lower on the screen.
 */
package com.syronix.iot.union.ui.study

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.zoomimagelib2.R
import android.view.View

class HomeWorkNoMoreDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

   fun updateTopMargin(itemCount: Int) {
      val screenH = ScreenUtil.getScreenHeight()
      // two items per row
      var line  = (itemCount+1)/2
      // Rows times 210dp estimates the list height, and another 140dp is taken off. For example, a
      // 1920px screen at 3x density with 3 items gives 2 rows, so 1920 − 1260 − 420 = 240px, which
      // is above the 180px threshold. Below the threshold, the label keeps whatever margin it
      // already had. The label's parent must use LinearLayout params or the cast throws.
      val rvHeightDiff = screenH - (line)*DensityUtils.dp2px(itemView.context, 210f)
      val marginTop = rvHeightDiff - DensityUtils.dp2px(itemView.context, 140f)
      if (marginTop > DensityUtils.dp2px(itemView.context, 60f)) {
         val layoutParams = itemView.findViewById<TextView>(R.id.tv_no_more_data).layoutParams as LinearLayout.LayoutParams
         layoutParams.setMargins(0, marginTop, 0, 0)
         itemView.findViewById<TextView>(R.id.tv_no_more_data).layoutParams = layoutParams
      }
   }

}
