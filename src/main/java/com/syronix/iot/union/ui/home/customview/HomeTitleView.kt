/*
 * Renders the home header for a device: avatar, name, child-name hint, online status, message
 * count and an audio-call button. Construction inflates the layout, sizes the avatar from a styled
 * attribute, wires the clicks and starts in the empty add-device state. setData fills the header
 * from a Device and keeps the status dot and text updated by observing online status, bound to the
 * given fragment. The count stored by updateDeviceCount is shared state: it picks the header tap's
 * target and the placeholder image. Taps reach the host only after setTitleListener.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import app.navigation.directions.AppDirections
import app.analytics.ClickReporter
import app.base.DeviceRegistry
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showShortToast
import app.ui.util2.withStyledAttributes
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Every constructor overload runs the init block, so inflation and listener wiring happen once per
 * instance.
 */
class HomeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var titleEventListener: HomeTitleListener? = null
    private var ivProfile: ImageView? = null
    private var tvNickname: TextView? = null
    private var tvNickHint: TextView? = null
    private var ivDeviceAdd: ImageView? = null
    private var tvOnLine: TextView? = null
    private var viewNickHint: ConstraintLayout? = null
    private var ivLineStatusView: RoundView? = null
    private var conLeftLayout: ConstraintLayout? = null

    private var ivMsgBox: ImageView? = null
    private var tvMessageCount: TextView? = null
    private var sclMsgCenterRedPoint: ShadowConstraintLayout? = null
    var ivArrowRedPoint: ImageView? = null
    private var ivAudioCall: ImageView? = null
    private var ivAudioCallRedPoint: ImageView? = null
    /**
     * True for the top variant. It shrinks the avatar and keeps the child-name hint hidden in
     * setData.
     */
    private var isTopTitle = false
    /**
     * Set through updateDeviceCount. Zero sends header taps to go2AddDevice and makes failRes pick
     * the add-child icon.
     */
    private var cCount: Int = 0


    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // The layout is attached to this view, so the returned view is this FrameLayout, and
        // findViewById on either finds the same children.
        val titleView = LayoutInflater.from(context).inflate(R.layout.view_home_title, this, true)
        ivProfile = titleView.findViewById(R.id.iv_profile)
        tvNickname = titleView.findViewById(R.id.tv_nickname)
        conLeftLayout = titleView.findViewById(R.id.con_left_layout)
        ivDeviceAdd = findViewById(R.id.iv_device_add)
        tvNickHint = findViewById(R.id.tv_nick_b_hint)
        viewNickHint = findViewById(R.id.view_nick_b_hint)
        ivMsgBox = titleView.findViewById(R.id.iv_msg_box)
        ivLineStatusView = titleView.findViewById(R.id.ivLineStatusView)
        sclMsgCenterRedPoint = titleView.findViewById(R.id.scl_msg_center_red_point)
        tvMessageCount = titleView.findViewById(R.id.tv_message_count)
        tvOnLine = titleView.findViewById(R.id.tv_online)
        ivArrowRedPoint = titleView.findViewById(R.id.iv_arrow_red_point)
        ivAudioCall = titleView.findViewById(R.id.iv_audio_call)
        ivAudioCallRedPoint = titleView.findViewById(R.id.iv_audio_call_red_point)
        withStyledAttributes(attrs, com.syronix.iot.union.R.styleable.HomeTitleView) {
            // Reads the styleable's first attribute by index, defaulting to the bottom variant.
            isTopTitle = it.getBoolean(0, false)
            //顶部 title 的头像比底部 title 头像小 4dp
            val mHeadSize = DensityUtils.dpToPx(context, if (isTopTitle) 40F else 44F)
            // If the avatar's params are not ConstraintLayout params, the cast gives null and the
            // avatar keeps its layout size.
            val params = ivProfile?.layoutParams as? ConstraintLayout.LayoutParams
            params?.width = mHeadSize
            params?.height = mHeadSize
        }

        // resetNormalStatus runs after wiring and sets cCount to 0, so a first header tap goes to
        // go2AddDevice.
        setListener()
        resetNormalStatus()
    }

    private fun setListener() {
        val headClick = ThrottledClickListener {
            // Child selection needs both a non-zero count and stored credentials. Anything else,
            // including being logged out, asks the host to add a device.
            if (cCount != 0 && UCache.hasCredentials()) {
                titleEventListener?.showChildSelectDevice()
            } else {
                titleEventListener?.go2AddDevice()
            }
        }
        ivDeviceAdd?.setOnClickListener(ThrottledClickListener {
            titleEventListener?.goQRScanPage()
        })
        conLeftLayout?.setOnClickListener(headClick)
        // Unlike the other controls, this one is not throttled. Logged-in users get a click report
        // and navigation to the message center, while others only see a toast.
        ivMsgBox?.setOnClickListener {
            if (UCache.hasCredentials()) {
                ClickReporter.reportClick("F7Q_003")
                navigateWithAnim(AppDirections.ActionMessageCenter())
            } else {
                this@HomeTitleView.showShortToast(context.resources.getString(R.string.app_un_login_toast))
            }
        }
    }

    /**
     * 展示右侧箭头
     */
    private fun updateArrow() {
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // its minimum size first.
        val drawableRight = ResourcesCompat.getDrawable(resources, R.drawable.icon_home_dev_arrow, null)
        drawableRight?.setBounds(
            0,
            0,
            drawableRight.minimumWidth,
            drawableRight.minimumHeight
        )
        tvOnLine?.setCompoundDrawables(null, null, drawableRight, null)
    }

    /**
     * 重置为默认样式
     */
    fun resetNormalStatus(){
        // Zero count removes the status arrow and makes taps and placeholders fall back to
        // add-device behaviour.
        updateDeviceCount(0)
        tvNickname?.text = "添加设备"
        tvNickHint?.hide()
        ivDeviceAdd?.hide()
        tvOnLine?.setCompoundDrawables(null, null, null, null)
        tvOnLine?.hide()
        ivLineStatusView?.hide()
        ivProfile?.setImageResource(R.drawable.icon_child_img_add)
    }

    fun nickHintNeedShow(isShow: Boolean) {
        if (isShow) {
            tvNickHint?.show()
        } else {
            tvNickHint?.hide()
        }
    }

    fun setData(device: Device?, homeFragment: HomeFragment) {
        // The fifth character of sn picks the image mode. A null device or sn, or an sn shorter
        // than 5 characters, uses "normal".
        val mode = device?.sn?.getOrNull(4)?.toString() ?: "normal"

        // The same image serves as placeholder and error image. With no device the model is null
        // and Glide shows a fallback image chosen by cCount.
        ivProfile?.let { imageView ->
            Glide.with(imageView.context)
                .load(device?.deviceModel?.getImageColorList(mode))
                .placeholder(failRes())
                .error(failRes())
                .into(imageView)
        }

        Logger2.log("..HomeTitleView..." + device)

        // 昵称
        tvNickname?.text = device?.name

        //nickHint 只在非顶部 title 显示
        ivDeviceAdd?.show()
        // Any setData call reveals the scan button that resetNormalStatus hid.
        if (isTopTitle) {
            tvNickHint?.hide()
        } else {
            var model = device?.deviceModel?.model ?: ""
            // When the model's config allows several children and two or more are bound, the hint
            // is hidden. With one or none, it shows the current child's name. A null device gives
            // model "" and size 0, so it shows an empty hint.
            val isPuAlex =
                DeviceRegistry.findDeviceConfig(model, device?.series).isCanBindMoreChild
            if (isPuAlex && (device?.bindChildIds?.size ?: 0) > 1) {
                tvNickHint?.hide()
            } else {
                tvNickHint?.text = device?.currentChild?.name ?: ""
                tvNickHint?.show()
            }
        }

        // The dot's colour follows isOnline, and the text comes from getStatusText.
        if (device != null && DevicePageUtils.isShowOnline(device)) {
            ivLineStatusView?.setBackgroundColor(
                getOnlineColor(
                    DevicePageUtils.isOnline(device)
                )
            )
            val status = DevicePageUtils.getStatusText(device)
            tvOnLine?.text = DevicePageUtils.getStatusText(device)
            ivLineStatusView?.show()
            tvOnLine?.show()
            Logger2.log("ShowStatus..out..$status")
            // A null id observes 0. Each emission stores the flag back into the Device, so
            // getStatusText reflects it, then recolours the dot and refreshes the text.
            DevicePageUtils.observeOnlineStatus(this, device.id ?: 0L)
                .observe(homeFragment) {
                    device.setOnline(it)
                    ivLineStatusView?.setBackgroundColor(getOnlineColor(it))
                    tvOnLine?.text = DevicePageUtils.getStatusText(device)
                    Logger2.log("ShowStatus..inner..$it")
                }
        } else {
            // Without status, the text is cleared rather than hidden, and the following show makes
            // tvOnLine visible in both branches.
            tvOnLine?.text = ""
            ivLineStatusView?.hide()
        }
        tvOnLine?.show()
    }

    private fun failRes(): Int {
        // A positive count gives the default background image, and zero or less gives the
        // add-child icon.
        return if (cCount > 0) {
            R.drawable.def_background_job_nomal
        } else {
            R.drawable.icon_child_img_add
        }
    }

    private fun getOnlineColor(isOnline: Boolean): Int {
        return context.resources.getColor(if (isOnline) R.color.bg_color_10C772 else R.color.bg_color_CCCCCC)
    }

    /**
     * Changes only the text and leaves visibility as setData or nickHintNeedShow set it.
     */
    fun setNickHint(childName: String) {
        tvNickHint?.text = childName
    }

    fun setTitleListener(titleListener: HomeTitleListener?) {
        titleEventListener = titleListener
    }

    /**
     * Stores the count that header taps and failRes read. Only a positive count shows the arrow
     * beside the status text.
     */
    fun updateDeviceCount(childCount: Int) {
        cCount = childCount
        if (childCount > 0) {
            updateArrow()
        } else {
            tvOnLine?.setCompoundDrawables(null, null, null, null)
        }
    }

    fun updateMessageCenterRedPoint(show: Boolean, number: Int) {
        // The number is written even while hidden, so a later show displays the last value.
        tvMessageCount?.text = number.toString()
        if (show) {
            tvMessageCount?.show()
        } else {
            tvMessageCount?.hide()
        }
    }

    fun updateArrowDrawable(isDown: Boolean) {
        // The drawable's bounds are set before it is attached at the end of the nickname.
        val arrow = ResourcesCompat.getDrawable(resources, if (isDown) R.drawable.tv_arrow_down else R.drawable.tv_arrow_up, null)
        arrow?.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
        tvNickname?.setCompoundDrawables(null, null, arrow, null)
    }

    fun loadProfile(child: Child) {
        // The placeholder depends on cCount at call time, so an updateDeviceCount made afterwards
        // does not change it.
        ivProfile?.let { Glide.with(it.context).load(child.photo).placeholder(failRes()).error(failRes()).into(it) }
    }

    fun setNickname(child: Child) {
        tvNickname?.text = child.name
    }

    fun setAudioCallVisible(visible: Boolean) {
        if (visible) ivAudioCall?.show() else ivAudioCall?.hide()
        // The listener is set on every call, whatever the visibility. A tap asks the host for the
        // change-device dialog.
        ivAudioCall?.setOnClickListener(ThrottledClickListener { titleEventListener?.showChangeDeviceDialog() })
    }

    fun setAudioCallRedPointVisible(visible: Boolean) {
        if (visible) ivAudioCallRedPoint?.show() else ivAudioCallRedPoint?.hide()
    }
}
