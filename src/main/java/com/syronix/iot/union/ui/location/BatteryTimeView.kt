/*
 * A frame layout that shows a device's battery as elapsed-time text, a battery gauge and a cap
 * background, all chosen by online state and charge level. Each setPower call recomputes every
 * value, and a null Power leaves the previous display untouched.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.zoomimagelib2.R
import app.util.RelativeTimeFormatter

class BatteryTimeView : FrameLayout {

    constructor(context: Context) : super(context){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    private val mTvBatteryTime : TextView by lazy { findViewById(R.id.tv_battery_time) }
    private val mTvBatteryCap : TextView by lazy { findViewById(R.id.battery_cap) }
    private val mBattery : BatteryView by lazy { findViewById(R.id.battery) }

    private fun init() {
        inflate(context, R.layout.item_home_bar_battery_view,this)
    }

    /**
     * 设置电量
     */
    fun setPower(power : Power?, isOnline : Boolean){
        if (power == null) return
        // The relative time is formatted from the difference currentTime - time, both read from
        // the same Power.
        mTvBatteryTime.text =
            RelativeTimeFormatter.formatRelativeTime(context, power.currentTime - power
                .time)

        val battery: Int
        val borderColor: String
        val contentColor: String
        val fillColor: String
        val batteryResId: Int



        // Offline always uses the grey cap whatever the charge. Online picks the low style up to
        // and including 20, so power 20 is low and 21 is high. In each case the fill string is the
        // border string with a 33 prefix.
        if (isOnline) {
            //在线
            if (power.power > 20) {
                batteryResId = R.drawable.battery_cap_high
                borderColor = "#30D158"
                fillColor = "#3330D158"
                contentColor = "#30D158"
            } else {
                batteryResId = R.drawable.battery_cap_low
                borderColor = "#FE5C1E"
                fillColor = "#33FE5C1E"
                contentColor = "#FE5C1E"
            }
        } else {
            batteryResId = R.drawable.battery_cap_offline
            borderColor = "#9DA0A3"
            fillColor = "#339DA0A3"
            contentColor = "#141414"
        }
        battery = power.power
        mBattery.setBatteryAndColor(
            battery,
            borderColor,
            fillColor,
            contentColor
        )
        mTvBatteryCap.setBackgroundResource(batteryResId)
    }
}
