/*
 * Feeds a guide banner in which each ControlGuideBannerData supplies one page: a large image, an
 * optional title image and two lines of text. setItems replaces the list and redraws it.
 * setImageHeight only stores a height, which onCreateViewHolder applies to the main image of each
 * newly inflated page. The height must therefore be set before the RecyclerView creates its
 * holders; holders created earlier keep their old height.
 */
package com.syronix.iot.union.ui.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class ControlGuideBannerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = mutableListOf<ControlGuideBannerData>()
    /**
     * 0 until setImageHeight is called; it is read only when a holder is created.
     */
    private var imageHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_control_guide_banner,
                parent,
                false
            )
        //设置banner项目的图片高度
        val paramsIv = view.findViewById<ImageView>(R.id.iv_image).layoutParams as ConstraintLayout.LayoutParams
        paramsIv.height = imageHeight
        Logger2.info(TAG, "paramsIv.height=${paramsIv.height}")
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * position % items.size maps the position into the list. Because getItemCount equals
     * items.size, this gives the position itself.
     */
    fun getItem(position: Int): ControlGuideBannerData = items[position % items.size]

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        ImageLoaderUtils.loadImage(
            holder.itemView.context,
            item.imgResId,
            0,
            holder.getView(R.id.iv_image)
        )

        //第一页为228长度, 第二页及之后均为190长度
        holder.setImageResource(R.id.iv_image, item.imgResId)
        // Clears the title image first, so a reused holder does not keep the previous page's title
        // when this item has none.
        holder.setImageDrawable(R.id.iv_title_image, null)
        item.titleImgResId?.let {
            holder.setImageResource(R.id.iv_title_image, it)
            // The title image width depends on the adapter position: 228dp for the first page and
            // 190dp for every later one.
            holder.getView<ImageView>(R.id.iv_title_image).layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).width =
                    ScreenUtil.dp2px(
                        holder.itemView.context, if (position == 0) {
                            228f
                        } else {
                            190f
                        }
                    )
            }
        }
        // descStr2 defaults to an empty string, so setting it always overwrites any text left over
        // from a reused holder.
        holder.setText(R.id.tv_desc_1, item.descStr1)
        holder.setText(R.id.tv_desc_2, item.descStr2)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ControlGuideBannerData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * 设置图片高度
     * @param height Int
     */
    fun setImageHeight(height: Int) {
        imageHeight = height
    }

    /**
     * 里程碑指引轮播数据
     * @property imgResId Int 大图背景
     * @property titleImgResId Int 标题栏界面
     * @property descStr1 String
     * @property descStr2 String
     */
    data class ControlGuideBannerData(
        @DrawableRes val imgResId: Int,
        @DrawableRes val titleImgResId: Int? = null,
        val descStr1: String,
        val descStr2: String = ""
    )

    companion object {
        private const val TAG = "ControlGuideFragment"
    }
}
