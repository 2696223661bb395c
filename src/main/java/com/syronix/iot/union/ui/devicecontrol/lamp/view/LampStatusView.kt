/*
 * Inflates a lamp control panel with three rows (desk, screen and light), each pairing a switch
 * with an icon, and reports the user's toggles to an OnCheckListener. The host pushes device state
 * in through setLampOpen, setScreenOpen and setLightOpen, which set each icon's background and
 * each switch's checked state. setLampOpen is the only method that stores the online flag and
 * restyles the switch tracks. When the user toggles a switch and the device is stored as offline
 * or the phone has no network, the switch is flipped back and a toast is shown; otherwise the new
 * state goes to the listener.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import app.network.NetworkHelper
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast

/**
 * 灯光模式view
 */
class LampStatusView : FrameLayout {

    private var llDeviceStatus: RoundLinearLayout? = null
    private var mContext: Context? = null
    private var swLampDesk: CustomWidthSwitch? = null     //灯开关
    private var ivLampDesk: ImageView? = null  //灯
    private var swLampScreen: CustomWidthSwitch? = null
    private var ivLampScreen: ImageView? = null
    private var swLampLight: CustomWidthSwitch? = null
    private var ivLampLight: ImageView? = null
    private var rclLampDesk: RoundConstraintLayout? = null
    private var rclLampScreen: RoundConstraintLayout? = null
    private var rclLampLight: RoundConstraintLayout? = null

    /**
     * Stays null until setLampOpen first runs, and null does not match the == false guards, so
     * toggles are forwarded before any device state has arrived.
     */
    private var isOnline: Boolean? = null

    constructor(context: Context):super(context){
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
    /**
     * All three constructors end here. The layout is inflated with attachToRoot true, so its rows
     * become children of this FrameLayout, and the switches must be found before initListener can
     * attach handlers to them.
     */
    private fun init(context: Context) {
        this.mContext = context
        val root = LayoutInflater.from(context).inflate(R.layout.view_lamp_status_view, this,true)
        initFindViewById(root)
        initListener()
    }

    private fun initFindViewById(root: View) {
        llDeviceStatus = root.findViewById(R.id.ll_device_status)
        swLampDesk = root.findViewById(R.id.sw_lamp_desk)
        ivLampDesk = root.findViewById(R.id.iv_lamp_desk)
        swLampScreen = root.findViewById(R.id.sw_lamp_screen)
        ivLampScreen = root.findViewById(R.id.iv_lamp_screen)
        swLampLight = root.findViewById(R.id.sw_lamp_light)
        ivLampLight = root.findViewById(R.id.iv_lamp_light)
        rclLampDesk = root.findViewById(R.id.rcl_lamp_desk)
        rclLampScreen = root.findViewById(R.id.rcl_lamp_screen)
        rclLampLight = root.findViewById(R.id.rcl_lamp_light)
    }

    private fun initListener() {
        // The isPressed check ignores changes that were not made by a touch, such as the isChecked
        // writes in setLampOpen, so pushing device state never sends a command back to the
        // listener.
        swLampDesk?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isOnline == false) {
                this.showShortToast("该设备已离线")
                // Flipping back to !isChecked leaves the switch at its last known state: turning
                // it on while offline puts it back to off.
                swLampDesk?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // mContext is set in init before any listener exists, so in practice this check comes
            // down to the network state.
            if (mContext != null && !NetworkHelper.isConnected(mContext!!)) {
                this.showShortToast(R.string.net_no_connect)
                swLampDesk?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // If setClickListener was never called, the toggle is dropped but the switch keeps its
            // new position.
            listener?.clickDeskLamp(isChecked)
        }
        // Same guards and revert as the desk switch, reporting through clickScreenLamp.
        swLampScreen?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isOnline == false) {
                this.showShortToast("该设备已离线")
                swLampScreen?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            if (mContext != null && !NetworkHelper.isConnected(mContext!!)) {
                this.showShortToast(R.string.net_no_connect)
                swLampScreen?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            listener?.clickScreenLamp(isChecked)
        }
        // Same guards and revert, reporting through clickLightLamp.
        swLampLight?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isOnline == false) {
                this.showShortToast("该设备已离线")
                swLampLight?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            if (mContext != null && !NetworkHelper.isConnected(mContext!!)) {
                this.showShortToast(R.string.net_no_connect)
                swLampLight?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            listener?.clickLightLamp(isChecked)
        }
    }


    /**
     * Compares against the stored isOnline before setLampOpen overwrites it, so drawables are only
     * reapplied when the online state changes; the first call, while the field is null, always
     * applies them. The thumb drawable is the same in both states, and only the track changes.
     */
    private fun setSwitch(isOnline: Boolean) {
        //已经有缓存 就不去设置了
        if (this.isOnline != isOnline){
            swLampLight?.setThumbResource(R.drawable.switch_thumb_lamp)
            swLampScreen?.setThumbResource(R.drawable.switch_thumb_lamp)
            swLampDesk?.setThumbResource(R.drawable.switch_thumb_lamp)
            if (isOnline){
                swLampLight?.setTrackResource(R.drawable.switch_track_lamp)
                swLampScreen?.setTrackResource(R.drawable.switch_track_lamp)
                swLampDesk?.setTrackResource(R.drawable.switch_track_lamp)
            }else{
                swLampLight?.setTrackResource(R.drawable.switch_track_lamp_offline)
                swLampScreen?.setTrackResource(R.drawable.switch_track_lamp_offline)
                swLampDesk?.setTrackResource(R.drawable.switch_track_lamp_offline)
            }
        }
    }

    /**
     * Set by setClickListener; it receives only toggles that passed the offline and network
     * guards.
     */
    private var listener: OnCheckListener? = null

    fun setClickListener(listener: OnCheckListener) {
        this.listener = listener
    }

    //台灯开关状态
    fun setLampOpen(open: Boolean, online: Boolean) {
        ivLampDesk?.isEnabled = online
        // Must run before the assignment below, because setSwitch compares the new value with the
        // previous one.
        setSwitch(online)
        this.isOnline = online
        // When offline, the open argument is ignored: the icon shows the closed state and the
        // switch is unchecked.
        if (online) {
            val onoff = open
            ivLampDesk?.setBackgroundResource(
                if (onoff) {
                    R.drawable.icon_lamp_dg_open
                } else {
                    R.drawable.icon_lamp_dg_close
                }
            )
            swLampDesk?.isChecked = onoff
        } else {
            ivLampDesk?.setBackgroundResource(R.drawable.icon_lamp_dg_close)
            swLampDesk?.isChecked = false
        }
    }

    /**
     * 灯光开关状态
     */
    fun setLightOpen(open: Boolean, online: Boolean) {
        // Unlike setLampOpen, this leaves isOnline and the track drawables alone, so the light
        // switch's offline guard and styling follow whatever setLampOpen last received.
        ivLampLight?.isEnabled = online
        if (online) {
            ivLampLight?.setBackgroundResource(
                if (open) {
                    R.drawable.icon_lamp_light_open
                } else {
                    R.drawable.icon_lamp_light_close
                }
            )
            swLampLight?.isChecked = open
        } else {
            ivLampLight?.setBackgroundResource(R.drawable.icon_lamp_light_close)
            swLampLight?.isChecked = false
        }
    }

    /**
     * Hides or shows the whole light row through the show/hide extensions.
     */
    fun setLightShow(isShow: Boolean) {
        if (isShow) {
            rclLampLight?.show()
        } else {
            rclLampLight?.hide()
        }
    }

    /**
     * Same pattern as setLightOpen for the screen row: offline forces the closed icon and an
     * unchecked switch.
     */
    fun setScreenOpen(open: Boolean, online: Boolean) {
        ivLampScreen?.isEnabled = online
        if (online) {
            ivLampScreen?.setBackgroundResource(
                if (open) {
                    R.drawable.icon_lamp_screen_open
                } else {
                    R.drawable.icon_lamp_screen_close
                }
            )
            swLampScreen?.isChecked = open
        } else {
            ivLampScreen?.setBackgroundResource(R.drawable.icon_lamp_screen_close)
            swLampScreen?.isChecked = false
        }
    }

    fun setScreenShow(isShow: Boolean) {
        if (isShow) {
            rclLampScreen?.show()
        } else {
            rclLampScreen?.hide()
        }
    }
    /**
     * Each callback receives the switch's new checked state after a user toggle has passed both
     * guards.
     */
    interface OnCheckListener{
        fun clickDeskLamp(isChecked:Boolean)
        fun clickScreenLamp(isChecked: Boolean)
        fun clickLightLamp(isChecked: Boolean)
    }
}
