/*
 * Binds the headset banner layout and view holder into the infinite pager base class, which
 * receives the Int list; this subclass supplies only the layout id and the holder factory.
 */
package com.syronix.iot.union.ui.devicebind.headset.bindIntroduction

import android.view.View
import device.headset.HeadsetBannerViewHolder
import com.syronix.iot.union.ui.main.adapter.InfinitePagerAdapter
import com.syronix.iot.union.zoomimagelib2.R

class HeadSetBannerAdapter(dataList:List<Int>):InfinitePagerAdapter<Any,HeadsetBannerViewHolder>(dataList){
    override fun getLayoutId(): Int {
        return R.layout.item_headset_banner
    }

    override fun createViewHolder(view: View): HeadsetBannerViewHolder {
        return HeadsetBannerViewHolder(view)
    }
}
