/*
 * Stateless helpers for the VIP tab screens. They pick colours by tab index or boolean flag, build
 * a remaining-days hint, set up a ViewPager2 carousel and assemble rows for DeviceVipListAdapter.
 * Data comes from a VipData response and a device list. applyVipHints copies each extra entry onto
 * the Device at the same position. buildVipItems turns the same response into an ordered list of
 * MultiItemEntity rows for one device position. The colour helpers read the Context's resources on
 * every call and keep nothing between calls.
 */
package app.vip.tab.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.time.TimeFormatter
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.VipAudioData
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.ui.vip.adapter.DeviceVipListAdapter
import com.syronix.iot.union.ui.vip.adapter.ViewPager2Transformer
import com.syronix.iot.union.ui.vip.fragment.MainVipFragment
import com.syronix.iot.union.zoomimagelib2.R

object VipTabHelper {

    /**
     * Returns the parent only while this fragment is added and sits directly inside a
     * MainVipFragment; every other case, including a null argument, gives null.
     */
    fun findMainVipFragment(fragment: Fragment?): MainVipFragment? {
        if (fragment != null && fragment.isAdded && fragment.parentFragment != null && fragment.parentFragment is MainVipFragment) {
            return fragment.parentFragment as MainVipFragment
        }
        return null
    }

    /**
     * Index 0 selects background_color_FEC666 and any other index vip_bg_color_111113; the flag
     * variant below picks the same pair, with true taking the place of index 0.
     */
    fun getBackgroundColor(index: Int, mContext: Context): Int {
        return if (0 == index) {
            mContext.resources.getColor(R.color.background_color_FEC666)
        } else {
            mContext.resources.getColor(R.color.vip_bg_color_111113)
        }
    }

    fun getBackgroundColorForFlag(flag: Boolean, mContext: Context): Int {
        return if (flag) {
            mContext.resources.getColor(R.color.background_color_FEC666)
        } else {
            mContext.resources.getColor(R.color.vip_bg_color_111113)
        }
    }

    fun getButtonTextColor(index: Int, mContext: Context): Int {
        return if (0 == index) {
            mContext.resources.getColor(com.baidu.netdisk.R.color.white)
        } else {
            mContext.resources.getColor(R.color.svip_bt_text_color_080906)
        }
    }

    fun getButtonTextColorForFlag(flag: Boolean, mContext: Context): Int {
        return if (flag) {
            mContext.resources.getColor(R.color.svip_bt_text_color_080906)
        } else {
            mContext.resources.getColor(com.baidu.netdisk.R.color.white)
        }
    }

    fun getVipTextColor(flag: Boolean, mContext: Context): Int {
        return if (flag) {
            mContext.resources.getColor(R.color.color_753C00)
        } else {
            mContext.resources.getColor(R.color.vip_text_color_A05200)
        }
    }

    fun getSvipTextColor(index: Int, mContext: Context): Int {
        return if (0 == index) {
            mContext.resources.getColor(R.color.color_753C00)
        } else {
            mContext.resources.getColor(R.color.svip_text_color_F0C87F)
        }
    }

    fun getSvipTextColorForFlag(flag: Boolean, mContext: Context): Int {
        return if (flag) {
            mContext.resources.getColor(R.color.color_753C00)
        } else {
            mContext.resources.getColor(R.color.svip_text_color_F0C87F)
        }
    }

    /**
     * Appends to hintStr the count TimeFormatter.ceilAbsDiffCount returns for now against l, using
     * a unit of 60*1000*60*24 = 86,400,000 ms (one day), followed by the day character. Because it
     * is compared with System.currentTimeMillis(), l is in milliseconds. A null or 0 timestamp
     * returns hintStr unchanged.
     */
    fun buildHintText(l: Long?, hintStr: String): String {
        val abs = if (l != 0L && l != null) {
            TimeFormatter.ceilAbsDiffCount(
                System.currentTimeMillis(), l, (60 * 1000 * 60 * 24)
            ).toString()
        } else {
            ""
        }
        val update = StringBuilder()
        update.append(hintStr)
        // A number's string form is never empty, so abs is empty only when no timestamp was given,
        // and the unit is never appended without a count.
        if (abs.isNotEmpty()) {
            update.append(abs)
            update.append("天")
        }
        return update.toString()
    }

    /**
     * Chains an 8 dp gap between pages with ViewPager2Transformer, run in the order added; a null
     * pager only skips the final assignment.
     */
    fun setupPageTransformer(pager: ViewPager2?, mContext: Context) {
        val pagerPadding = ScreenUtil.dp2px(mContext, 8f)
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(pagerPadding))
        transformer.addTransformer(ViewPager2Transformer())
        pager?.setPageTransformer(transformer)
    }

    /**
     * Leaves 23 dp of each neighbouring page visible: ViewPager2's first child is its internal
     * RecyclerView, so padding it horizontally with clipToPadding off lets adjacent pages draw
     * into the padding.
     */
    fun setupViewPager(pager: ViewPager2?, mViewPagerAdapter: RecyclerView.Adapter<*>, mContext: Context) {
        val nextItemVisibility = ScreenUtil.dp2px(mContext, 23f)
        pager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        setupPageTransformer(pager, mContext)
        pager?.adapter = mViewPagerAdapter
        // If the pager is null or its first child is not a RecyclerView, the padding step is
        // skipped and pages use the full width.
        val childAt = if (pager != null) pager.getChildAt(0) else null
        if (childAt != null && childAt is RecyclerView) {
            childAt.setPadding(nextItemVisibility, 0, nextItemVisibility, 0)
            childAt.clipToPadding = false
        }
    }

    /**
     * Mutates the given Device objects in place and returns the same list; extra entries are
     * matched to devices by index.
     */
    fun applyVipHints(
        data: VipData?,
        mCurrDeviceList: List<Device>,
    ): List<Device> {
        // Null data, a null extra or an empty extra leaves every device untouched.
        if (data?.extra.isNullOrEmpty()) return mCurrDeviceList
        val extraSize = data?.extra!!.size
        mCurrDeviceList.forEachIndexed { index, device ->
            if (extraSize > index) {
                val extraBean = data.extra!![index]
                device.vipHintContent = extraBean.content
                device.is4gFlag = !extraBean.cellular_service.isNullOrEmpty()
            }
        }
        return mCurrDeviceList
    }

    /**
     * Any code other than 2, 3, 5 and 6 falls back to the same label as "3".
     */
    fun String.getIconLabel(): String = when (this) {
        "2" -> "灯"
        "3" -> "笔"
        "5" -> "机"
        "6" -> "表"
        else -> "笔"
    }

    fun isPrimaryTab(index: Int): Boolean = index == 0 || index == 1

    /**
     * Builds the rows for the device at position in a fixed order: optional statistics header,
     * title, optional SVIP hint, knowledge audio, study audio, video list, knowledge video, 4G
     * service and identity row. Each row except the title is added only when its data is present.
     */
    fun buildVipItems(
        data: VipData?,
        position: Int,
        devices: List<Device>?,
        tabIndex: Int,
        vipLevel: Int,
    ): ArrayList<MultiItemEntity> {
        val list = arrayListOf<MultiItemEntity>()
        // Null data yields an empty list, without even a title row.
        if (data == null) return list
        // extraBean and vipStatus stay null when position is out of range, which suppresses the
        // header and the 4G row below.
        val extraBean = if (data.extra?.isNotEmpty() == true && data.extra!!.size > position) {
            data.extra!![position]
        } else null
        val vipStatus = if (!devices.isNullOrEmpty() && devices.size > position) {
            devices[position].vipStatus
        } else null
        // The header appears only on tab 0 or 1, at vipLevel 0, when vipStatus is -1 or 1 and an
        // extra entry exists; tabIndex 1, vipLevel 0 and vipStatus -1 add it, while vipStatus 0
        // does not.
        if (isPrimaryTab(tabIndex) && vipLevel == 0 && (vipStatus == -1 || vipStatus == 1) && extraBean != null) {
            list.add(
                DeviceVipListAdapter.TotalHeadEntity(
                    extraBean.count_viewed,
                    extraBean.count_solved,
                    extraBean.count_viewed_url,
                    extraBean.count_solved_url
                )
            )
        }
        // Tab 1 always gets the VIP title; other tabs get the SVIP title whenever vipLevel is
        // non-zero, for example vipLevel 1 on tab 0.
        val title = if (vipLevel != 0 && tabIndex != 1) {
            "SVIP特权"
        } else {
            "VIP特权"
        }
        list.add(DeviceVipListAdapter.TitleEntity(title))
        // True only when the device at position has vipStatus 1; it is passed into both audio
        // rows.
        val vip = devices != null && devices.isNotEmpty() && devices.size > position && devices[position].vipStatus == 1

        // Only vipLevel exactly 1 adds this hint, so other non-zero levels get the SVIP title
        // without it.
        if (vipLevel == 1 && tabIndex != 1) {
            list.add(
                DeviceVipListAdapter.SVipHintEntity(
                    "SVIP视频是以动画形式为主，内容更优质。" +
                            "帮助学生从概念到解题再到综合一把抓，避免“一看就会，一做就废”，" +
                            "通过视频学习使学生在学习结构化知识的基础上，不但能掌握知识中的易错点，" +
                            "避免“踩坑”，还能轻松获得解题方法与技巧。"
                )
            )
        }

        if (data.knowledge_audio?.isNotEmpty() == true) {
            val audioData = data.knowledge_audio.let { VipAudioData(it, vip) }
            list.add(DeviceVipListAdapter.KnowledgeAudioEntity(audioData))
        }
        if (data.audiology?.isNotEmpty() == true) {
            val audioData = data.audiology.let { VipAudioData(it, vip) }
            list.add(DeviceVipListAdapter.StudyAudioEntity(audioData))
        }
        if (data.video_info?.isNotEmpty() == true) {
            list.add(DeviceVipListAdapter.VideoListEntity(data.video_info))
        }
        if (data.knowledge_info?.isNotEmpty() == true) {
            list.add(DeviceVipListAdapter.KnowledgeVideoEntity(data.knowledge_info))
        }
        // The third argument is true only for vipLevel 1, and a null cellular_title becomes an
        // empty string.
        if (extraBean?.cellular_service?.isNotEmpty() == true) {
            list.add(
                DeviceVipListAdapter.Service4GEntity(
                    extraBean?.cellular_service!!,
                    extraBean.cellular_title ?: "",
                    vipLevel == 1
                )
            )
        }
        // This is the same bounds check used for vipStatus, so the identity row is left out when
        // position has no device.
        if (!devices.isNullOrEmpty() && devices.size > position) {
            list.add(
                DeviceVipListAdapter.NobleIdentityEntity(
                    devices[position],
                    vipLevel
                )
            )
        }
        return list
    }
}
