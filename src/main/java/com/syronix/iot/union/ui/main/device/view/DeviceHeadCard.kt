/*
 * Header card for the device page, showing the device picture, the name with a status icon, the
 * current child's avatar and name, a child-switch entry and a behaviour row. setData binds a
 * Device and a LifecycleOwner, skipping the work when nothing relevant changed. bindOnlineStatus
 * then renders the online state and observes updates through DevicePageUtils for that owner.
 * mDevice and owner keep the last binding so onAttachedToWindow can rebind it, while
 * onDetachedFromWindow unregisters the view from TcpFacade. changeChild and setBleStatus update
 * parts of the card without a full rebind.
 */
package com.syronix.iot.union.ui.main.device.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.home.customview.ChangeChildClickListener
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig
import app.base.DeviceRegistry
import app.common.log.Logger2
import app.util.SpanUtils
import dialog.IotPageUrls
import image.glide.ImageViewLoader
import union.tcp.TcpFacade

open class DeviceHeadCard : TyBaseItemView<CardConfig> {

    /**
     * Last device accepted by setData; setBleStatus, the header diff and onAttachedToWindow read
     * it.
     */
    private var mDevice: Device? = null
    private var ivChildAvatar: ImageView? = null
    private var ivDevice: ImageView? = null
    private var viewBehaviour: LinearLayout? = null //查看执行档案
    private var mDeviceName: DrawableTextView? = null
    private var tvBehaviour: TextView? = null
    private var tvChildName: TextView? = null

    private var viewChangeChild: LinearLayout? = null
    private var llBehaviour: LinearLayout? = null

    private var view_behaviour_bg: View? = null
    private var v_behaviour_end: View? = null
    /**
     * Owner from the last accepted setData, reused when the card is attached again.
     */
    private var owner: LifecycleOwner? = null

    // 追踪上一次绑定的childId
    private var lastBoundChildId: Long? = null
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getResLayoutId(): Int {
        return R.layout.item_device_view
    }

    var changeChildClickListener: ChangeChildClickListener? = null

    override fun configCard(config: CardConfig) {
        super.configCard(config)
        config.setBackgroundColor(R.color.transparent_background)
    }

    override fun initView() {
        ivDevice = findViewById(R.id.iv_device)
        mDeviceName = findViewById(R.id.name_cn)
        ivChildAvatar = findViewById(R.id.iv_child_avatar)
        tvChildName = findViewById(R.id.tv_child_name)

        viewChangeChild = findViewById(R.id.view_change_child)
        viewBehaviour = findViewById(R.id.view_behaviour)
        tvBehaviour = findViewById(R.id.tv_behaviour)
        llBehaviour = findViewById(R.id.ll_behaviour)

        view_behaviour_bg = findViewById(R.id.view_behaviour_bg)
        v_behaviour_end = findViewById(R.id.v_behaviour_end)
    }

    open fun setData(device: Device?, owner: LifecycleOwner) {
        // 用 childId 是否变化来判断是否需要刷新
        val incomingChildId = device?.currentChild?.childId
        // sameDevice only feeds the diagnostic log below; it does not affect skipping.
        val sameDevice = device != null && device === mDevice
        val childChanged = incomingChildId != lastBoundChildId
        // 也检查其他头部字段变化
        val headerSame = device != null && mDevice?.diffHeader(device) == false
        // Binding is skipped only when a device was bound before, its diffHeader on the incoming
        // device returns false, and the child id matches the last bound one. Example: same header
        // with child 12 then 12 skips; 12 then 15 rebinds. A null device never skips, because
        // headerSame is then false.
        val bindSkipped = headerSame && !childChanged
        if (sameDevice && childChanged) {
            Logger2.logWithTag("DeviceHeadCard", "child bind diagnostic: childChanged=true, sameDeviceInstance=true, bindSkipped=$bindSkipped")
        }
        if (bindSkipped) {
            return
        }
        // From here mDevice and owner are replaced, so a later reattach rebinds this device.
        mDevice = device
        this.owner = owner
        loadDeviceImage(mDevice)
        if (ivChildAvatar != null) {
            // The default drawable serves as placeholder, error and fallback, so a null photo
            // still shows the default icon, cropped to a circle.
            Glide.with(context)
                .load(mDevice?.currentChild?.photo)
                .placeholder(R.drawable.ic_pid_avatar_default)
                .error(R.drawable.ic_pid_avatar_default)
                .fallback(R.drawable.ic_pid_avatar_default)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivChildAvatar!!)
        }

        tvChildName?.text = "${mDevice?.currentChild?.name ?: ""}"

        bindOnlineStatus(mDevice, owner)

        // 切换孩子入口
        viewChangeChild?.visibility = if (shouldShowChangeChild(device)) View.VISIBLE else View.GONE
        // Recorded last so the next setData compares against the child just shown; a null device
        // or child stores null.
        lastBoundChildId = incomingChildId
    }

    /**
     * 是否展示切换孩子。
     */
    open fun shouldShowChangeChild(device: Device?): Boolean {
        // Without a model an empty string is looked up; the entry's isCanBindMoreChild gates the
        // switch entry.
        val networkIsSupport = DeviceRegistry.findDeviceConfig(
            device?.deviceModel?.model ?: "",
            device?.series
        ).isCanBindMoreChild

        if (!networkIsSupport) {
            return false
        }

        // The entry shows only with more than one bound child; a null list counts as zero, so one
        // child or none hides it.
        val youthModeEnabled = (device?.bindChildIds?.size ?: 0) > 1
        return if (youthModeEnabled) {
            true
        } else {
            false
        }
    }

    override fun setListener() {
        super.setListener()
        viewChangeChild?.setOnClickListener {
            changeChildClickListener?.showChangeChildDialog()
        }
        viewBehaviour?.setOnClickListener {
            handleClickBehaviour()
        }
    }

    private fun handleClickBehaviour() {
        // Opens the behaviour history as a separate hybrid activity rather than through the
        // navigation controller.
        val builder = BaseCacheHybridActivity.Builder(context, IoTUnionHybridActivity::class.java)
        var url = IotPageUrls.behaviorHistoryUrl()
        builder.setUrl(url)
        val intent = builder.build()
        context.startActivity(intent)
    }

    /**
     * Updates only the avatar and name; mDevice and lastBoundChildId stay as they were, so a later
     * setData with a different child id still rebinds.
     */
    fun changeChild(device: Device?) {
        if (ivChildAvatar != null) {
            Glide.with(context)
                .load(device?.currentChild?.photo)
                .placeholder(R.drawable.ic_pid_avatar_default)
                .error(R.drawable.ic_pid_avatar_default)
                .fallback(R.drawable.ic_pid_avatar_default)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivChildAvatar!!)
        }
        tvChildName?.text = device?.currentChild?.name ?: ""
    }

    fun setBleStatus(isConn: Boolean) {
        // setOnline changes the bound Device itself, so the icon built by SpanUtils reflects the
        // new BLE state; with no bound device nothing happens.
        val device = mDevice
        if (device != null) {
            device.setOnline(isConn)
            mDeviceName?.text = SpanUtils.appendStatusIcon(device.name ?: "", device, context)
        }
    }

    fun setBehaviour(value: String) {
        tvBehaviour?.text = value
    }

    open fun renderOnlineStatus(device: Device, online: Boolean) {
        Logger2.log("DeviceHeadCard..out.$online")
        val name = device.name ?: ""
        mDeviceName?.text = SpanUtils.appendStatusIcon(name, device, context)
        behaviorOnline(online)
    }

    /**
     * The behaviour text and the end view alternate: online shows the text, offline shows the end
     * view.
     */
    private fun behaviorOnline(flag: Boolean) {
        tvBehaviour?.visibility = if (flag) View.VISIBLE else View.GONE
        v_behaviour_end?.visibility = if (flag) View.GONE else View.VISIBLE
    }

    /**
     * Toggles the whole behaviour row and its background together, separately from the online
     * switching in behaviorOnline.
     */
    fun showBehaviour(flag: Boolean) {
        llBehaviour?.visibility = if (flag) View.VISIBLE else View.GONE
        view_behaviour_bg?.visibility = if (flag) View.VISIBLE else View.GONE
    }

    open fun loadDeviceImage(mDevice: Device?) {
        // The fifth character of sn (index 4) picks the image colour. A null sn, or one shorter
        // than five characters, uses "normal".
        val color = mDevice?.sn?.getOrNull(4)?.toString() ?: "normal"
        ivDevice?.apply {
            val colors = mDevice?.deviceModel?.getImageColorList(color)
            ImageViewLoader.loadPlain(
                this, colors, R.drawable.ic_default_profile,
                R.drawable.ic_default_profile, R.drawable.ic_default_profile
            )
        }
    }

    open fun bindOnlineStatus(device: Device?, owner: LifecycleOwner) {
        device ?: return
        // The current state is drawn once at once, then again for each value the observed source
        // emits while owner is active, with each value also written into the device; a device
        // without an id is observed as 0.
        if (DevicePageUtils.isShowOnline(device)) {
            renderOnlineStatus(device, DevicePageUtils.isOnline(device))
            DevicePageUtils.observeOnlineStatus(this, device.id ?: 0).observe(owner) { online ->
                device.setOnline(online)
                renderOnlineStatus(device, online)
            }
        } else {
            // Otherwise the plain name is shown without a status icon and the behaviour row takes
            // its offline form.
            mDeviceName?.text = device.name
            behaviorOnline(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.log("DeviceHeadCard.attached register tcp message")
        // Rebinds only after a setData has stored both a device and an owner, restoring the online
        // rendering and observation after a detach.
        if (mDevice != null && owner != null) {
            bindOnlineStatus(mDevice, owner!!)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.log("DeviceHeadCard.detached unregister tcp message")
        // Removes this view from TcpFacade when it leaves the window; attaching again goes back
        // through bindOnlineStatus.
        TcpFacade.unregisterListener(this)
    }
}
