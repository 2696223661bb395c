/*
 * Shows one device location fix: how long ago it was reported, a district-plus-road address, a
 * correction tag, an icon for the fix type and an avatar photo. Each constructor inflates the
 * subclass's layout into this view before any lazy view field is read. A host calls setArgument to
 * pass the fragment, child and device ids, then calls setLocation for each fix. The click handlers
 * set there read those ids when tapped, and the correction dialog does nothing until a fragment
 * has been set.
 */
package com.syronix.iot.union.ui.location

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.config.getDeviceForChildPair
import app.device.config.isSeriesWType
import app.dialog.action.LeftBtn
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import dialog.IotPageUrls
import app.util.RelativeTimeFormatter
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment.Companion.tryShowFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject

abstract class LocationDetailView : FrameLayout, ILocation {

    /**
     * Values of Geo.geoType that setLocationType maps to icons.
     */
    companion object {
        const val NO_RESULT = 0
        const val SATELLITE = 1 // 卫星
        const val WIFI = 2
        const val MIX = 3
        const val BLUE = 4
    }

    private var fragment: LocationFragment? = null
    /**
     * Passed to IotPageUrls.positionMethodUrl when the type row is tapped.
     */
    private var isCatDevice = false //当前选中的是否是猫设备
    private var childId = 0L
    private var deviceId = 0L
    /**
     * Set after the first photo load, so later setLocation calls keep the first avatar and ignore
     * any new photo string.
     */
    private var hasLoadPhoto = false

    /********************视图相关******************/
    val ivProfile by lazy { findViewById<ImageView>(R.id.iv_location_avatar) }  //地址详情界面头像
    val ivLocationType by lazy { findViewById<ImageView>(R.id.iv_location_type) }      //定位样式
    val clType by lazy { findViewById<ConstraintLayout>(R.id.cl_type) }      //定位样式
    val mTvHasCorrect by lazy { findViewById<TextView>(R.id.tv_has_correct) }       //定位纠正
    val mTvLocationTime by lazy { findViewById<TextView>(R.id.tv_location_time) }       //定位上报时间
    val mTvLocation by lazy { findViewById<TextView>(R.id.tv_location) }       //定位地址

    /**
     * Called from every constructor while the base class is still being built, so overrides must
     * not read subclass properties, which are not yet initialised at that point.
     */
    abstract fun getLayoutId(): Int

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Attaches the layout's views as children of this view; the lazy findViewById fields only
        // find their views once this has run.
        inflate(context, getLayoutId(), this)
    }

    private fun setLocationType(geoType: Int) {
        // Unknown values fall through to the blue icon, as MIX and BLUE do; for example, geoType 7
        // shows ic_location_blue.
        when (geoType) {
            NO_RESULT -> ivLocationType.setImageResource(R.drawable.ic_location_other)
            SATELLITE -> ivLocationType.setImageResource(R.drawable.ic_location_satellite)
            WIFI -> ivLocationType.setImageResource(R.drawable.ic_location_wifi)
            MIX -> ivLocationType.setImageResource(R.drawable.ic_location_blue)
            BLUE -> ivLocationType.setImageResource(R.drawable.ic_location_blue)
            else -> ivLocationType.setImageResource(R.drawable.ic_location_blue)
        }
    }

    private fun showDialog() {
        // Without a fragment from setArgument there is no activity to start the records screen
        // from, so tapping the tag does nothing.
        if (fragment == null) return
        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(context.getString(R.string.permission_never_ask_title))
            setContentText(context.getString(R.string.has_optimized_according_correction))
            setLeftText(context.getString(R.string.view_records))
            setRightText(context.getString(R.string.app_pad_offline_confirm))
            setOutsideCancelable(true)
            // Only the left button starts CorrectRecordActivity with the stored child and device
            // ids; other actions start nothing here.
            setClickCallback { action ->
                if (action is LeftBtn) {
                    val intent = Intent(fragment!!.requireActivity(), CorrectRecordActivity::class.java)
                    intent.putExtra("childId", childId)
                    intent.putExtra("deviceId", deviceId)
                    fragment!!.requireActivity().startActivity(intent)
                }
            }
        }.build()
        dialog.tryShowFragment(fragment!!)
    }

    /**
     * The handlers in setLocation read these fields at tap time, so this must run before the user
     * taps, not necessarily before setLocation.
     */
    fun setArgument(fragment: LocationFragment, childId: Long, deviceId: Long, isCatDevice: Boolean) {
        this.fragment = fragment
        this.childId = childId
        this.deviceId = deviceId
        this.isCatDevice = isCatDevice
    }

    @CallSuper
    override fun setLocation(geo: Geo, photo: String) {
        // A missing ext or unparsable JSON ends the call before any view is changed, so the
        // previous fix stays on screen.
        val ext = geo.availableExt() ?: return
        val jsonResult = runCatching { JSONObject(ext) }.getOrElse { error ->
            Logger2.error("LocationDetailView定位ext解析失败", error)
            return
        }
        //定位纠正
        mTvHasCorrect.hide()
        if (!geo.correct?.ext.isNullOrBlank()) {
            mTvHasCorrect.show()
        }
        //上报时间
        val milliSecond = geo.serverTime - geo.ctime
        mTvLocationTime.text = RelativeTimeFormatter.formatRelativeTime(context, milliSecond)
        //地址
        val province = jsonResult.optString("district")
        val address = jsonResult.optString("road")
        // District and road are joined with no separator: district "A" and road "B" give "AB", and
        // a road alone shows just the road.
        var addressStr = ""
        if (!province.isNullOrEmpty()) {
            addressStr += province
        }
        if (!address.isNullOrEmpty()) {
            addressStr += address
        }
        // When both parts are empty, the text view keeps whatever address it showed before.
        if (!addressStr.isNullOrEmpty()) {
            mTvLocation.text = addressStr
        }
        //定位类型
        setLocationType(geo.geoType)
        // Listeners are replaced on each call, so only the latest ones stay attached.
        mTvHasCorrect.setOnClickListener { showDialog() }
        clType.setOnClickListener {
            val deviceType = childId to deviceId
            val device = getDeviceForChildPair(deviceType)
            // Devices that isSeriesWType accepts open no page; the rest open the
            // positioning-method page for the current cat flag.
            if (!isSeriesWType(device)) {
                context.startActivity(
                    IoTUnionHybridActivity.createIntent(
                        context,
                        IotPageUrls.positionMethodUrl(isCatDevice)
                    )
                )
            }
        }
        if (!hasLoadPhoto){
            ImageLoaderUtils.load(ivProfile?.context, photo, R.drawable.ic_default_profile, DensityUtils.dp(context, 4f), ivProfile)
            hasLoadPhoto = true
        }

    }
}
