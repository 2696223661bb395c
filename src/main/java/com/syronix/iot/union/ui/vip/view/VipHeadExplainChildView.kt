/*
 * Builds the header card of a VIP or SVIP tab: a device image, the device name with a status tag,
 * a validity line, a renewal button and a row of privilege icons. setData is the entry point. It
 * stores the selected card index and the SVIP flag, then styles the background and colors. Next it
 * fills the status text through processHeadShowVipInfo and the icon list through loadData, and
 * finally wires the renewal click. Header views and screenWidth come from initView. The name and
 * date text are auto-sized inside post blocks, so measured view widths are available when they
 * run.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.IconTextEntity
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseListView
import com.brivolix.iot_lib_common_page.bean.ConfigCardList

import app.base.DeviceRegistry
import app.util.TextSizeUtils
import app.common.log.Logger2
import app.image.glide.load
import app.time.TimeFormatter
import app.ui.click2.ThrottledClickListener
import app.vip.tab.isSpecialId
import app.vip.tab.view.VipTabHelper
import e.a0.a.adapter.createListAdapter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipHeadExplainChildView(context: Context, attrs: AttributeSet) :
    TyBaseListView<ConfigCardList, IconTextEntity>(context, attrs) {

    /**
     * Rebuilt by every loadData call and read by the item binder to split the row width, so it
     * must be assigned before any item is bound.
     */
    private lateinit var currList: ArrayList<IconTextEntity>

    /**
     * Pixel width set in initView; every width calculation below subtracts from it.
     */
    private var screenWidth = 0

    /**
     * These header views are looked up in initView, and every later use goes through ?. so a
     * missing view is skipped.
     */
    private var ivDevice: ImageView? = null
    private var mDeviceName: DrawableTextView? = null
    private var tvPeriodValidity: TextView? = null
    private var tvImmediatelyRenewal: TextView? = null

    //选中的VIP特权卡下标
    private var selectedVipIndex = 0
    // svip/vip
    private var isSVip = false

    /**
     * Chooses privilege entries by series and card index, with SVIP or VIP icons. Example: series
     * "2" as SVIP with 4G gives five entries, and series "6" on index 0 without 4G gives three.
     */
    private fun loadData(data: Device) {
        currList = arrayListOf()
        // A missing model or series falls back to "0", which matches no branch, so only the
        // optional 4G entry and the final entry remain.
        when (data.deviceModel?.series ?: "0") {
            "2", "3", "5" -> {
                if (isSVip) {
                    currList.add(IconTextEntity("SVIP大招", R.drawable.icon_svip_img))
                }
                currList.add(
                    IconTextEntity(
                        "视频讲题",
                        if (isSVip) R.drawable.icon_svip_video_subject else R.drawable.icon_vip_video_subject
                    )
                )
                currList.add(
                    IconTextEntity(
                        "知识点解析",
                        if (isSVip) R.drawable.icon_svip_video_knowledge else R.drawable.icon_vip_video_knowledge
                    )
                )
            }
            "6" -> {
                // In the series "6" branch the icons are always the VIP set, whatever isSVip is.
                if (selectedVipIndex == 0) {
                    currList.add(IconTextEntity("视频讲题", R.drawable.icon_vip_video_subject))
                    currList.add(IconTextEntity("知识点解析", R.drawable.icon_vip_video_knowledge))
                } else {
                    currList.add(IconTextEntity("知识音频", R.drawable.icon_vip_audio_knowledge))
                    currList.add(IconTextEntity("边听边学", R.drawable.icon_vip_audio_study))
                }
            }
        }
        if (data.is4gFlag) {
            currList.add(
                IconTextEntity(
                    "4G服务",
                    if (isSVip) R.drawable.icon_svip_4g_service else R.drawable.icon_vip_4g_service
                )
            )
        }
        // This entry is always added, so the list is never empty and the width division in the
        // binder never divides by zero.
        currList.add(
            IconTextEntity(
                "尊贵标识",
                if (isSVip) R.drawable.icon_svip_zun_gui_flag else R.drawable.icon_vip_zun_gui_flag
            )
        )

        // The item count goes to changeSpanCount before the list reaches the adapter.
        changeSpanCount(currList.size)
        // If the base class has no adapter, the list is built but not shown.
        mAdapter?.setList(currList)
    }

    /**
     * Every item gets an equal share of the screen width less 32 dp, plus the title, a color
     * chosen by the SVIP flag and a 40 dp icon.
     */
    override fun getListAdapter(): BaseQuickAdapter<IconTextEntity, BaseViewHolder> {
        return createListAdapter(R.layout.item_vip_explain) { item, _, helper ->
            helper.getView<DrawableTextView>(R.id.tv_item).run {
                val layoutParams = layoutParams
                val screenRight =
                    screenWidth - ScreenUtil.dp2px((8 + 12 + 12).toFloat())
                // Integer division drops the remainder. With screenWidth 1080 at density 3, 32 dp
                // is 96 px and four items get 984 / 4 = 246 px each.
                layoutParams.width = screenRight / currList.size
                text = item.title
                setTextColor(VipTabHelper.getSvipTextColorForFlag(!isSVip, context))
                // The drawable passed on is null if the resource cannot be loaded.
                ContextCompat.getDrawable(this@VipHeadExplainChildView.context, item.img).apply {
                    helper.getView<DrawableTextView>(R.id.tv_item).run {
                        val wh = dp2px(this@VipHeadExplainChildView.context, 40f)
                        setCurrDrawable(null, this@apply, null, null, wh, wh)
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        ivDevice = mHeadView?.findViewById(R.id.iv_device)
        mDeviceName = mHeadView?.findViewById(R.id.name_cn)
        tvPeriodValidity = mHeadView?.findViewById(R.id.tv_period_validity)
        tvImmediatelyRenewal = mHeadView?.findViewById(R.id.tv_immediately_renewal)
        screenWidth = DeviceHelper.getScreenWidth(DeviceHelper.getDisplayMetrics(context))
    }

    /**
     * Both fields must be set first, because processHeadShowVipInfo, loadData and the styling
     * below all read them.
     */
    fun setData(data: Device, onImmediatelyClick: ((Device) -> Unit)?, selectedVipIndex: Int) {
        this.selectedVipIndex = selectedVipIndex
        //确定卡片为 vip/svip
        isSVip = if (selectedVipIndex == 1) {
            val series = data.deviceModel?.series ?: "0"
            isSpecialId(series)
        } else {
            false
        }

        if (isSVip) {
            setBackgroundResource(R.drawable.icon_bg_svip_head)
        } else {
            setBackgroundResource(R.drawable.icon_bg_vip_head)
        }

        mDeviceName?.setTextColor(VipTabHelper.getSvipTextColorForFlag(!isSVip, context))
        tvPeriodValidity?.setTextColor(VipTabHelper.getSvipTextColorForFlag(!isSVip, context))

        // The same default profile drawable fills all three fallback slots of load.
        ivDevice?.run {
            load(
                DevicePageUtils.instance.getDeviceImageColor(data),
                R.drawable.ic_default_profile,
                R.drawable.ic_default_profile,
                R.drawable.ic_default_profile
            )
        }
        // Must run before loadData; both read the isSVip and selectedVipIndex values set above.
        processHeadShowVipInfo(data)

        loadData(data)

        // Used when the device gives no hint text.
        tvImmediatelyRenewal?.text = data.vipHintContent ?: "立即续费"

        tvImmediatelyRenewal?.setTextColor(VipTabHelper.getButtonTextColorForFlag(isSVip, context))
        val background = if (isSVip) {
            R.drawable.icon_immediately_svip_renewal
        } else {
            R.drawable.icon_immediately_renewal
        }
        tvImmediatelyRenewal?.background = ResourcesCompat.getDrawable(resources, background, null)
        // Clicks are throttled. Each setData replaces the listener, so the callback receives the
        // Device from the latest call.
        tvImmediatelyRenewal?.setOnClickListener(ThrottledClickListener {
            onImmediatelyClick?.invoke(data)
        })
    }

    /**
     * Returns early for unsupported configs, which leaves the name and validity views as an
     * earlier call set them.
     */
    private fun processHeadShowVipInfo(device: Device) {
        val model = device.deviceModel?.model ?: ""
        val isConfigured =
            DeviceRegistry.findDeviceConfig(model, device.series).isSupported()
        if (!isConfigured) {
            return
        }
        // Only the non-SVIP path uses this flag, to switch to the audio deadline and status.
        val isOfflineAI = device.series == "6" && selectedVipIndex == 1
        val validTime: Long? = if (isSVip) {
            device.svip?.deadline
        } else {
            if (isOfflineAI) {
                device.vipAudioDeadline
            } else {
                device.vipDeadline
            }
        }

        //VIP状态
        val status = if (!isSVip) {
            if (isOfflineAI) {
                device.vipAudioStatus ?: 0
            } else {
                device.vipStatus ?: 0
            }
        } else {
            device.svip?.status ?: 0
        }

        //状态
        if (status == -2) {
            // A status of -2 shows the past-due tag and an invitation to subscribe.
            showValid(true, device)
            tvPeriodValidity?.text = if (isSVip) "开通SVIP 尊享特权" else "开通VIP 尊享特权"
        } else if (status == -1) {
            showValid(true, device)
            // If the deadline is null, the validity text keeps its previous value.
            validTime?.let {
                // The day count comes from TimeFormatter.ceilAbsDiffCount, using a day length of
                // 86,400,000 ms.
                val countNum = TimeFormatter.ceilAbsDiffCount(System.currentTimeMillis(), it, 24 * 60 * 60 * 1000)
                tvPeriodValidity?.text = "已失去特权${countNum}天"
            }
        } else if (status == 1) {//有效
            // Status 1 shows the active tag and the formatted expiry date.
            showValid(false, device)
            showDateText(device, validTime)

        } else {//异常数据
            // Any other status is logged, clears the validity line and shows the past-due tag.
            Logger2.log("VipHeadExplainChildView...$device")
            tvPeriodValidity?.text = ""
            showValid(true, device)
        }
    }

    /**
     * Does nothing for a null deadline. The date uses yyyy-MM-dd in the default locale, and an
     * auto-renew suffix is added only for non-SVIP cards with contractStatus 1.
     */
    private fun showDateText(device: Device, vipDeadline: Long?) {
        val contractStatus = device.contractStatus
        vipDeadline?.let {
            val builder = StringBuilder().apply {
                append("有效期至：")
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                append(format.format(Date(it)))
                if (contractStatus == 1 && !isSVip) {
                    append("，到期自动续费")
                }
            }
            // Deferred until after layout so ivDevice has a measured width. The 58 dp fallback
            // applies only when the view is null.
            post {
                // Example at density 3 with a 1080 px screen and a 174 px image: 1080 - 174 - 72 -
                // 96 = 738 px.
                val maxWidth =
                    screenWidth - (ivDevice?.width ?: dp2px(context, 58f)) - dp2px(
                        context,
                        8f + 12f + 4f
                    ) - dp2px(context, 8f + 12f + 12f)
                tvPeriodValidity?.let { view ->
                    TextSizeUtils.autoSizeText(
                        context,
                        view,
                        maxWidth,
                        builder.toString(),
                        0.85f,
                        14f
                    )
                    // autoSizeText gets the width limit, the text, 0.85f and 14f; the text itself
                    // is assigned here.
                    tvPeriodValidity?.text = builder
                }
            }
        }
    }

    //isPast  是否过期
    private fun showValid(isPast: Boolean, device: Device) {
        val drawable = if (isSVip) {
            ContextCompat.getDrawable(context, if (isPast) R.drawable.icon_svip_flag_past_due else R.drawable.icon_svip_head_tag)
        } else {
            ContextCompat.getDrawable(context, if (isPast) R.drawable.icon_vip_flag_past_due else R.drawable.icon_vip_tag)
        }
        mDeviceName?.run {
            var wh = dp2px(context, 20f)
            setCurrDrawable(null, null, drawable, null, wh, dp2px(context, 20f))
        }
        post {
            // Example at density 3: 1080 - 174 image - 270 button - 291 (97 dp) = 345 px available
            // for the name.
            val maxWidth =
                screenWidth - (ivDevice?.width ?: dp2px(context, 58f)) - (tvImmediatelyRenewal?.width
                    ?: dp2px(context, 90f)) - dp2px(
                    context,
                    8f + 12f + 4f + 28f + 45f
                )
            mDeviceName?.let { view ->
                device.name?.let {
                    TextSizeUtils.autoSizeText(context, view, maxWidth, it, 0.83f, 18f)
                    mDeviceName?.text = device.name
                }
            }
        }
    }

    /**
     * Selects the header layout, style 4 and a start padding of 8f for this card.
     */
    override fun configCard(config: ConfigCardList) {
        config.setCardIndex(R.layout.item_vip_head_explain_info)
        config.setStyle(4)
        config.setPaddingStart(8f)

    }
}
