/*
 * Binds each child record to one list row with a name, an avatar, a bound-device count and an
 * optional grade label, and replaces null fields with defaults.
 */
package com.syronix.iot.union.ui.more.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.widget.ImageView
import android.widget.TextView
import app.student.GradeInfo2
import app.util2.gone
import app.util2.visible
import image.glide.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class ChildListAdapter : BaseQuickAdapter<ChildMangerBean, BaseViewHolder>(R.layout.item_child_list_view) {

    override fun convert(holder: BaseViewHolder, item: ChildMangerBean) {

        val tvName = holder.getView<TextView>(R.id.tv_child_name)
        val tvBindDeviceCount = holder.getView<TextView>(R.id.tv_child_bind_device_count)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_child_avatar)

        val rtvGrade = holder.getView<TextView>(R.id.rtv_grade)

        //标题
        tvName.text = item.childName ?: ""

        //头像
        val photo = item.photo
        // Cross-fade is enabled so the placeholder fades out while the photo fades in. The default
        // profile drawable fills all three drawable slots of loadImage.
        val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
        crossFadeBuilder.setCrossFadeEnabled(true)
        ivAvatar.loadImage(
            photo,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            transitionOptions = DrawableTransitionOptions.withCrossFade(crossFadeBuilder.build())
        )

        //绑定设备数量
        val count = item.bindDeviceCount?.toString() ?: "0"
        val content = context.getString(R.string.app_more_child_count_str)

        // The resource string is a format pattern that takes the count as its single argument, and
        // a null count is shown as "0".
        tvBindDeviceCount.text = String.format(content, count)

        //年级
        val gradeName = GradeInfo2.gradeNameOf(item.grade ?: 0)
        // A null grade is looked up as 0, and an empty name hides the label. visible() shows the
        // label again on a recycled row that an earlier bind had hidden.
        if (gradeName.isEmpty()) {
            rtvGrade.gone()
        } else {
            rtvGrade.visible()
            rtvGrade.text = gradeName
        }
    }


}
