/*
 * Shows a device's membership card: it picks VIP or SVIP badge images and label, loads the device
 * picture, shows the device name, and after layout narrows that name so it ends where the honour
 * badge begins. Views are looked up once in initView and kept in nullable fields, so setData needs
 * initView to have run first and quietly skips any view that was not found. The tier rule is SVIP
 * only when selectedVipIndex is nonzero and the device series is not "6"; in every other case the
 * card shows VIP.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig
import image.glide.ImageViewLoader

class VipNobleIdentityView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    TyBaseItemView<CardConfig>(context, attrs) {
    override fun configCard(config: CardConfig) {
        config.setCornerRadius(8F)
        config.setPadding(16F)
    }

    /**
     * Filled by initView; each stays null if its id is absent from the layout, and every use below
     * goes through a safe call.
     */
    private var titleContentTextView: TitleContentTextView? = null
    private var ivDevice: ImageView? = null
    private var tvPeriodValidity: TextView? = null
    private var ivDeviceHonourable: ImageView? = null
    private var ivDeviceNick: ImageView? = null

    override fun getResLayoutId(): Int {
        return R.layout.item_vip_noble_identity_view
    }

    override fun initView() {
        titleContentTextView = findViewById(R.id.titleContentTextView)
        ivDevice = findViewById(R.id.iv_device)
        tvPeriodValidity = findViewById(R.id.tv_period_validity)
        ivDeviceHonourable = findViewById(R.id.iv_device_honourable)
        ivDeviceNick = findViewById(R.id.iv_device_nick)
    }

    fun setData(data: Device, selectedVipIndex: Int) {
        // Null when series is null, which the checks below treat the same as a series other than
        // "6".
        val isPen = data.series?.equals("6")
        ivDeviceNick?.setImageResource(
            if (selectedVipIndex != 0 && isPen != true) {
                R.drawable.icon_svip_nick_flag
            } else {
                R.drawable.icon_vip_nick_flag
            }
        )
        ivDeviceHonourable?.setImageResource(
            if (selectedVipIndex != 0 && isPen != true) {
                R.drawable.icon_svip_head_honourable
            } else {
                R.drawable.icon_vip_head_honourable
            }
        )
        // Same rule as the two images, written the other way round, so label and badges always
        // agree.
        val vipName = if (selectedVipIndex == 0 || isPen == true) {
            "VIP"
        } else {
            "SVIP"
        }
        titleContentTextView?.setData("", "${vipName}")
        ivDevice?.let { imageView ->
            ImageViewLoader.loadImage(
                imageView,
                DevicePageUtils.instance.getDeviceImageColor(data),
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal
            )
        }
        tvPeriodValidity?.text = data.name

        // Keep the name text from running under the honour badge once laid out
        post {
            // Distance from the name's left edge to the badge's left edge, or null if either view
            // is missing; read inside post so the layout pass has set both positions.
            val gab = (tvPeriodValidity?.left?.let { x ->
                ivDeviceHonourable?.let { y ->
                    y.left - x
                }
            })
            if (gab != null) {
                // For example, name left 20 and badge left 200 give 180; a measured width of 230
                // is cut to 180, while 150 is left as it is.
                if ((tvPeriodValidity?.measuredWidth ?: 0) > gab) {
                    tvPeriodValidity?.width = gab
                }
            }
        }
    }
}
