/*
 * Feeds a list of Banner items to InfinitePagerAdapter, supplying the item_slideshow layout and
 * building each SlideshowViewHolder with the handleBanner callback.
 */
package com.syronix.iot.union.ui.main.adapter

import android.view.View

import com.syronix.iot.union.mid.app_api.bean.Banner
import com.syronix.iot.union.ui.main.viewholder.SlideshowViewHolder
import com.syronix.iotunion.R

class SlideshowPagerAdapter(
    dataList: List<Banner>,
    val handleBanner: (Banner) -> Unit,
) : InfinitePagerAdapter<Banner, SlideshowViewHolder>(dataList) {

    /**
     * Every holder gets the same handleBanner function passed to the constructor.
     */
    override fun createViewHolder(itemView: View): SlideshowViewHolder {
        return SlideshowViewHolder(itemView, handleBanner)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_slideshow
    }

}
