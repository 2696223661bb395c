/*
 * Lists children with a photo, a name and a selection mark, where one child id set by the caller
 * decides which row shows the selected icon.
 */
package com.syronix.iot.union.ui.garvavia.adapter

import android.widget.ImageView
import app.ui.util2.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.zoomimagelib2.R

class ApplyChildListAdapter(resId: Int) : BaseQuickAdapter<Child, BaseViewHolder>(resId) {

    /**
     * 0 means no explicit choice, and the first row then shows as selected. A non-zero id that
     * matches no child leaves every row unselected.
     */
    private var selectedChildId = 0L

    override fun convert(helper: BaseViewHolder, item: Child) {
        // Loads the photo with a default profile placeholder and a transform given 8dp converted
        // to pixels.
        ImageLoaderUtils.loadWithTransform(
            helper.getView<ImageView>(R.id.iv_child).context,
            item.photo,
            R.drawable.ic_default_profile,
            helper.getView<ImageView>(R.id.iv_child).context.dpToPx(8f),
            helper.getView(R.id.iv_child)
        )
        helper.setText(R.id.tv_title, item.name)
        if (selectedChildId == 0L) {
            if (helper.position == 0) {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_apply_select)
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_apply_unselect)
            }
        } else {
            if (selectedChildId == item.childId) {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_apply_select)
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_apply_unselect)
            }
        }
    }

    fun setSelectedChildId(childId: Long) {
        // Always redraws all rows, since the previously marked row must be cleared; passing 0
        // returns to the first-row default.
        selectedChildId = childId
        notifyDataSetChanged()
    }
}
