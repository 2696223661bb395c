/*
 * Prepares the VIP screen for the selected device. It sets up a horizontal ViewPager2 that shows
 * the neighbouring pages at its edges, copies per-device extra info onto the device list, and
 * builds the ordered item list the VIP adapter shows. The extra list in VipData is matched to
 * devices by position, so entry i belongs to device i in both the merge and the build step.
 */
package app.vip.list

import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.VipAudioData
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.ui.vip.adapter.DeviceVipListAdapter
import h.i.a.a.a.e.a

internal object VipListBuilder {

    /**
     * 初始化适配器和偏移
     */
    fun initViewPager(
        pager: ViewPager2?,
        mViewPagerAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
        mContext: android.content.Context
    ) {
        fun Int.dp2px(): Int {
            return ScreenUtil.dp2px(mContext, this.toFloat())
        }
        // Both sizes are turned from dp into pixels for the current screen through the local
        // extension.
        val mPagerPadding = 16.dp2px() // 左右padding
        val mPageMargin = 8.dp2px()    // item margin
        //设置竖直/横向
        pager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        //assure two side close enough
        val pageMarginPageTransformer = MarginPageTransformer(mPageMargin)
        // 添加transformer,处理左右两边margin
        pager?.setPageTransformer(pageMarginPageTransformer)
        pager?.setAdapter(mViewPagerAdapter)
        // ViewPager2 holds its pages in a child RecyclerView. Padding that child on both sides
        // with clipToPadding off lets the previous and next pages show at the edges instead of
        // being clipped.
        val pagerRecyclerView = pager?.getChildAt(0)
        if (pagerRecyclerView != null) {
            if (pagerRecyclerView is androidx.recyclerview.widget.RecyclerView) {
                pagerRecyclerView.setPadding(mPagerPadding, 0, mPagerPadding, 0)
                //切页状态下，设置不要超出边界范围被修剪掉
                pagerRecyclerView.clipToPadding = false
            }
        }
    }

    /**
     * 将extra合并到mCurrDeviceList
     */
    fun mergeExtraIntoDevices(data: VipData, mCurrDeviceList: List<Device>): List<Device> {
        // Changes the passed devices in place and returns the same list. Devices past the end of
        // extra keep their old hint and 4G flag.
        val list = data.extra
        if (list.isNullOrEmpty()) {
            return mCurrDeviceList
        }
        val extraSize = list.size
        for ((index, device) in mCurrDeviceList.withIndex()) {
            if (extraSize > index) {
                val extra = list[index]
                device.vipHintContent = extra.content
                val cellularService = extra.cellular_service
                // The 4G flag is true only when this extra has a non-empty cellular_service, so a
                // null or empty one clears a flag set earlier.
                device.set4gFlag(!cellularService.isNullOrEmpty())
            }
        }
        return mCurrDeviceList
    }

    /**
     * 组装VIP权益项列表
     */
    fun buildVipItems(data: VipData?, mCurrIndex: Int, mCurrDeviceList: List<Device>?, mScrollState: Int): ArrayList<a> {
        val list = ArrayList<a>()
        data ?: return list
        val extraList = data.extra
        // Both lookups check bounds, so an mCurrIndex past either list gives null instead of
        // throwing. For example, index 2 with two extras gives no extra and so no head or 4G item.
        val extra = if (!extraList.isNullOrEmpty() && extraList.size > mCurrIndex) extraList[mCurrIndex] else null
        val device = if (!mCurrDeviceList.isNullOrEmpty() && mCurrDeviceList.size > mCurrIndex) mCurrDeviceList[mCurrIndex] else null
        val vipStatus = device?.vipStatus
        //head
        if (mScrollState == 0 && (vipStatus == -1 || vipStatus == 1) && extra != null) {
            // The head totals appear only when the scroll state is 0, the device's vipStatus is -1
            // or 1, and an extra exists for that device.
            val count_viewed = extra.count_viewed
            val count_solved = extra.count_solved
            val count_viewed_url = extra.count_viewed_url
            val count_solved_url = extra.count_solved_url
            // initialize the head item data
            list.add(DeviceVipListAdapter.HeadTotalItem(count_viewed, count_solved, count_viewed_url, count_solved_url))
        }
        //VIP特权
        list.add(DeviceVipListAdapter.TitleItem("VIP特权"))
        // VIP权益列
        val isVip = !mCurrDeviceList.isNullOrEmpty() && mCurrDeviceList.size > mCurrIndex && mCurrDeviceList[mCurrIndex].vipStatus == 1
        // 听知识
        val knowledgeAudio = data.knowledge_audio
        // Each benefit section is added only when its data is non-empty, always in the order
        // knowledge audio, study audio, video, key-knowledge video. The audio items also carry
        // whether the current device's vipStatus is 1.
        if (!knowledgeAudio.isNullOrEmpty()) {
            list.add(DeviceVipListAdapter.KnowledgeAudioItem(VipAudioData(knowledgeAudio, isVip)))
        }
        // 听课
        val audiology = data.audiology
        if (!audiology.isNullOrEmpty()) {
            list.add(DeviceVipListAdapter.StudyAudioItem(VipAudioData(audiology, isVip)))
        }
        // 讲题视频
        val videoInfo = data.video_info
        if (!videoInfo.isNullOrEmpty()) {
            list.add(DeviceVipListAdapter.VideoItem(videoInfo))
        }
        // 重点知识
        val knowledgeInfo = data.knowledge_info
        if (!knowledgeInfo.isNullOrEmpty()) {
            list.add(DeviceVipListAdapter.KnowledgeVideoItem(knowledgeInfo))
        }

        // 4G功能
        val cellularService = extra?.cellular_service
        // The 4G item uses the extra at mCurrIndex, so it follows the same bounds rule as the
        // head.
        if (!cellularService.isNullOrEmpty()) {
            list.add(DeviceVipListAdapter.Service4GItem(cellularService))
        }

        // The identity item always comes last and needs a device at mCurrIndex. With an empty
        // device list, the result is just the title plus any section items.
        if (!mCurrDeviceList.isNullOrEmpty() && mCurrDeviceList.size > mCurrIndex) {
            val currentDevice = mCurrDeviceList[mCurrIndex]
            list.add(DeviceVipListAdapter.NobleIdentityItem(currentDevice))
        }
        return list
    }
}
