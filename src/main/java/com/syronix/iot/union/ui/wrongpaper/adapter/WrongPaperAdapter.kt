/*
 * Binds one exam-paper row in a selectable list that supports loading more items. It sets the
 * check mark from the adapter's selection mode and the paper's own flag. It fills in the name,
 * course, item count and date, and colors the course icon and texts by course id. selectStatus is
 * read at bind time, so a change appears only once rows are rebound.
 */
package com.syronix.iot.union.ui.wrongpaper.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.time.TimeFormatter
import app.util2.hide
import app.util2.show
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.adapter.BaseListSelectAdapter

class WrongPaperAdapter : BaseListSelectAdapter<ExamPaper, BaseViewHolder>(R.layout.item_wrong_paper),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, examPaper: ExamPaper) {
        val checkIcon = holder.getView<ImageView>(R.id.iv_check)
        val courseIcon = holder.getView<ImageView>(R.id.iv_course)
        val fileName = holder.getView<TextView>(R.id.tv_name)
        val time = holder.getView<TextView>(R.id.tv_time)
        val courseName = holder.getView<TextView>(R.id.tv_course_name)
        val itemNum = holder.getView<TextView>(R.id.tv_exam_num)

        // selection state
        if (selectStatus) {
            // The check icon is shown only in selection mode, where its image follows isSelect.
            // Outside selection mode it is hidden whatever isSelect holds.
            checkIcon.show()
            if (examPaper.isSelect) {
                checkIcon.setImageResource(R.drawable.ic_base_select_all)
            } else {
                checkIcon.setImageResource(R.drawable.bg_base_unselect_all)
            }
        } else {
            checkIcon.hide()
        }

        // fileName
        if (!TextUtils.isEmpty(examPaper.name)) {
            fileName.text = examPaper.name
        } else {
            // Empty or null values are set explicitly to an empty string, so a recycled view never
            // keeps the previous row's text.
            fileName.text = ""
        }

        // courseName
        if (!TextUtils.isEmpty(examPaper.course_name)) {
            courseName.text = examPaper.course_name
        } else {
            courseName.text = ""
        }

        // The count wording comes from a format string resource filled with item_num.
        val itemNumFormat = holder.itemView.context.getString(R.string.wrong_exam_num)
        itemNum.text = String.format(itemNumFormat, examPaper.item_num)
        time.text = TimeFormatter.formatDate(examPaper.create_at)

        // subject icon
        if (examPaper.course_id == 1 || examPaper.course_id == 7 || examPaper.course_id == 8) {
            // Course ids 1, 7 and 8 share the red icon and one text color, and 3, 5 and 6 share
            // the green set. Any other id falls to blue. For example, course_id 5 gives the green
            // icon, and the count and course name both take its color.
            courseIcon.setImageResource(R.drawable.ic_course_red)
            itemNum.setTextColor(Color.parseColor("#FF443D"))
            courseName.setTextColor(Color.parseColor("#FF443D"))
        } else if (examPaper.course_id == 3 || examPaper.course_id == 5 || examPaper.course_id == 6) {
            courseIcon.setImageResource(R.drawable.ic_course_green)
            itemNum.setTextColor(Color.parseColor("#009E7E"))
            courseName.setTextColor(Color.parseColor("#009E7E"))
        } else {
            courseIcon.setImageResource(R.drawable.ic_course_blue)
            itemNum.setTextColor(Color.parseColor("#0F81FF"))
            courseName.setTextColor(Color.parseColor("#0F81FF"))
        }
    }
}
