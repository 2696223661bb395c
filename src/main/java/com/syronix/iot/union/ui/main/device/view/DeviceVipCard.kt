/*
 * Shows a device's membership card with an expiry line and a renew or purchase button. setData
 * stores the device, then fills the views from either the audio-membership path or the SVIP/VIP
 * path, and sets the isJumpSvip and isAnswerVip flags on the way. The button's listener reads the
 * stored device and those flags at click time to build the member page URL. It opens that page in
 * the hybrid activity and then tracks an event. Views are looked up in initView, and every update
 * goes through a safe call, so a missing view just skips that update.
 */
package com.syronix.iot.union.ui.main.device.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import app.card.base.config.CardConfig
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.base.DeviceRegistry
import app.util2.show
import dialog.IotPageUrls
import app.ui.click2.ThrottledClickListener
import app.analytics.EventTracker
import app.vip.tab.view.VipTabHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceVipCard(
    context: Context, attrs: AttributeSet? = null
) : TyBaseItemView<CardConfig>(context, attrs) {
    private var tvImmediatelyRenewal: TextView? = null
    private var mTvVipExpire: TextView? =null
    /**
     * Passed to the member page URL; showAudioVip clears it, and vipStatus sets it to true unless
     * the audio membership is selected.
     */
    private var isAnswerVip = false
    private var ivVipTitle: TextView? = null
    private var device: Device? = null
    /**
     * Also passed to the member page URL, and it picks the SVIP or VIP wording of the title on the
     * SVIP/VIP path.
     */
    private var isJumpSvip = false

    override fun getResLayoutId() = R.layout.item_device_vip_view

    override fun configCard(config: CardConfig) {
        super.configCard(config)
        config.setBackgroundColorRes(R.color.transparent_background)
    }

    override fun initView() {
        tvImmediatelyRenewal = findViewById(R.id.tv_immediately_renewal)
        mTvVipExpire = findViewById(R.id.tv_vip_expire)
        ivVipTitle = findViewById(R.id.iv_svip_service)
    }

    /**
     * The device is stored before any branching so the click listener later reads this same
     * instance. A null model is looked up as an empty string, and only when the config allows
     * answer control and the user cache forbids pic search does showAudioVip run.
     */
    fun setData(device: Device) {
        this.device = device
        // Devices with this capability fall back to the audio VIP view when pic search is forbidden
        if(DeviceRegistry.findDeviceConfig(device.deviceModel?.model ?: "",device.series).supportAnswerCtl){
            if(UCache.cacheForUser.isPicSearchForbidden){
                showAudioVip(device)
            }else{
                deviceVipSVip(device)
            }
        }else{
            deviceVipSVip(device)
        }

        device.currentChild?.childId
    }

    /**
     * Calling vipStatus after the branches matters: it rewrites the expiry text whenever the
     * status it picks is -2, 1 or -1. The SVIP text below therefore stays visible only when that
     * status has some other value.
     */
    private fun deviceVipSVip(device: Device?) {
        tvImmediatelyRenewal?.setText(R.string.app_vip_renew)
        tvImmediatelyRenewal?.show()
        // Deadlines are read as epoch milliseconds and shown as yyyy.MM.dd in the default time
        // zone and locale.
        if (device?.svip?.status == 1) {
            val svipExpireTime = "${
                device.svip?.deadline?.let {
                    SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(
                        Date(it.toLong())
                    )
                }
            }"
            mTvVipExpire?.text = String.format(
                context.getString(R.string.pay_video_tips_prefix, svipExpireTime)
            )
            isJumpSvip = true
        } else if (device?.svip?.status == -1 && device.vipStatus == -2) {
            val svipExpireTime = VipTabHelper.buildHintText(
                device.svip?.deadline ?: 0L,
                context.getString(R.string.svip_expired))
            mTvVipExpire?.text = String.format(
                context.getString(R.string.pay_video_tips_prefix, svipExpireTime)
            )
            isJumpSvip = true
        } else if (device?.svip?.status == -1 && device?.vipStatus == 1) {
            mTvVipExpire?.text = String.format(
                context.getString(R.string.pay_video_tips_prefix,
                    device?.vipDeadline?.let {
                        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(
                            Date(it.toLong()))
                    } ?: "")
            )
            isJumpSvip = false
        } else if (device?.svip?.status == -1 && device.vipStatus == -1) {
            val svipExpire = device.svip?.deadline?.toLong() ?: 0
            val vipExpire = device.vipDeadline?.toLong() ?: 0
            // Show whichever of the two expiry dates is later
            val vipExpireTime = if (svipExpire > vipExpire) {
                 device.svip?.deadline
            } else {
                device.vipDeadline
            }

            val svipExpireTime = VipTabHelper.buildHintText(vipExpireTime,context.getString(R.string.vip_expired))
            mTvVipExpire?.text = String.format(
                (context.getString(R.string.pay_video_tips_prefix)), svipExpireTime)
            isJumpSvip = false
        } else {
            // Covers any other status combination, including a null device or svip. The expiry
            // text is left as it was, and vipStatus below may still set it.
            isJumpSvip = false
        }
        // On this path isAnswerVip is set only by this call.
        vipStatus(device)
        // vipStatus does not change isJumpSvip, so the title follows the branch chosen above.
        val mTitle = if (isJumpSvip) {
            "SVIP"
         } else {
            "VIP"
        }
        ivVipTitle?.text = "学习${device?.deviceModel?.series?.let { with(VipTabHelper) { it.getIconLabel() } }}${mTitle}服务"

    }

    private fun showAudioVip(device: Device?) {
        // Both flags are cleared, so a click from the audio view builds the URL with neither flag
        // set.
        isAnswerVip = false
        isJumpSvip = false
        ivVipTitle?.text = "学习${device?.deviceModel?.series?.let { with(VipTabHelper) { it.getIconLabel() } }}VIP服务"
        // For any status other than -2, 1 or -1, the views keep whatever text they already held.
        when (device?.vipAudioStatus) {
            -2 ->{
                mTvVipExpire?.text =
                    String.format(context.getString(R.string.pay_tips_prefix), context.getString(R.string.app_watch_vip_state_invalid))
                // Unlike the other branches, this one changes the button text to the purchase
                // label but does not call show().
                tvImmediatelyRenewal?.setText(R.string.app_vip_purchase)
            }
            1 -> {
                val vipExpireTime =
                    device?.vipAudioDeadline?.let { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it.toLong())) } ?: ""
                val builder = StringBuilder(vipExpireTime)
                // When contractStatus is 1, a fixed suffix is appended after the formatted date. A
                // null deadline leaves only the suffix, since the date part falls back to "".
                if (device?.contractStatus == 1) {
                    builder.append(" 到期自动续费")
                }
                mTvVipExpire?.text = String.format(context.getString(R.string.pay_tips_prefix), builder.toString())
                tvImmediatelyRenewal?.setText(R.string.app_vip_renew)
                tvImmediatelyRenewal?.show()
            }
            -1 -> {
                tvImmediatelyRenewal?.setText(R.string.app_vip_renew)
                tvImmediatelyRenewal?.show()
                mTvVipExpire?.text = String.format(
                    context.getString(R.string.pay_tips_prefix),
                    VipTabHelper.buildHintText(device?.vipAudioDeadline,context.getString(R.string.app_vip_state_expired))
                    )
            }
            else -> {}
        }
    }

    private fun vipStatus(device: Device?){
        // Audio VIP is shown only when it is active and the regular VIP is not
        val isVipAudio = device?.vipAudioStatus == 1 && device.vipStatus != 1
        // Example: with vipAudioStatus 1 and vipStatus 1, isVipAudio is false, so isAnswerVip is
        // true and vipStatus drives the branch below.
        isAnswerVip = !isVipAudio
        val vipAudioStatus = if (isVipAudio) {
            device?.vipAudioStatus
        } else {
            device?.vipStatus
        }
        // Each branch picks the audio prefix (pay_tips_prefix) when isVipAudio is true and the
        // video prefix otherwise. The deadline it uses follows the same choice.
        when(vipAudioStatus){
            -2 ->{
                mTvVipExpire?.text =
                    String.format(if (isVipAudio) context.getString(R.string.pay_tips_prefix) else context.getString(R.string.pay_video_tips_prefix),context.getString(R.string.app_watch_vip_state_invalid))
                tvImmediatelyRenewal?.setText(R.string.app_vip_purchase)
            }
            1 -> {
                val vipExpireTime =
                    (if (isVipAudio) device?.vipAudioDeadline else device?.vipDeadline)?.let { SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it.toLong())) } ?: ""
                val builder = StringBuilder(vipExpireTime)
                if (device?.contractStatus == 1) {
                    builder.append(" 到期自动续费")
                }
                mTvVipExpire?.text = String.format((if (isVipAudio) context.getString(R.string.pay_tips_prefix) else context.getString(R.string.pay_video_tips_prefix)), builder.toString())
                tvImmediatelyRenewal?.setText(R.string.app_vip_renew)
                tvImmediatelyRenewal?.show()
            }
            -1 -> {
                tvImmediatelyRenewal?.setText(R.string.app_vip_renew)
                tvImmediatelyRenewal?.show()
                mTvVipExpire?.text = String.format(
                    (if (isVipAudio) context.getString(R.string.pay_tips_prefix) else context.getString(R.string.pay_video_tips_prefix)),
                    VipTabHelper.buildHintText(if (isVipAudio) device?.vipAudioDeadline else device?.vipDeadline,context.getString(R.string.app_vip_state_expired))
                    )
            }
            else -> {}
        }
    }
    override fun setListener() {
        super.setListener()
        // The flags and device are read when the click happens, not when the listener is set, so a
        // click reflects the most recent setData.
        tvImmediatelyRenewal?.setOnClickListener(ThrottledClickListener {
            context.startActivity(
                IoTUnionHybridActivity.createIntent(
                    context,
                    IotPageUrls.instance.vipUserMemberUrl(
                        device?.deviceModel?.series ,
                        device?.deviceType,
                        device?.id,
                        device?.sn,
                        isJumpSvip,
                        isAnswerVip
                    )
                )
            )
            // The event is sent after the activity starts, and only when the device has a non-null
            // sn.
            device?.sn?.let { EventTracker.trackEvent("F8U_016","type", it) }
        })
    }
}
