/*
 * Renders the top card of the companion device page: the device name with an online-status icon,
 * the battery text, the device photo and a floating network-status bubble over the name.
 * bindOnlineStatus renders the status once. It then re-renders whenever a TCP status-change
 * message arrives for the same device id. Each render decides from offlineReason whether the
 * bubble may be shown and picks a BubbleState, whose icon, text and color updateBubbleContent
 * applies. The host supplies the bubble through attachNetworkBubbleView, and the card positions it
 * over the end of the name's first line. shouldShowChangeChild combines the sub device with the
 * parent passed to the three-argument setData.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.base.DeviceRegistry
import app.common.log.Logger2
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.view.DeviceHeadCard
import com.syronix.iot.union.zoomimagelib2.R
import image.glide.ImageViewLoader
import union.tcp.TcpFacade

/**
 * 伴学机 设备主页 顶部 设备卡片
 */
class CompanionDeviceHeadCard(
    context: Context,
    attrs: AttributeSet? = null
) : DeviceHeadCard(context, attrs) {

    companion object {
        private const val TAG = "CompanionDeviceHeadCard"
    }

    /**
     * Each state pairs a drawable with a string. updateBubbleContent gives CONNECTED a different
     * text color from the two disconnected states.
     */
    enum class BubbleState(val iconRes: Int, val textRes: Int) {
        CONNECTED(R.drawable.ic_companion_device_connected, R.string.companion_network_connected),
        NETWORK_DISCONNECTED(R.drawable.ic_companion_device_disconnected, R.string.companion_network_disconnected),
        SCREEN_BASE_DISCONNECTED(R.drawable.ic_companion_device_disconnected, R.string.companion_screen_base_disconnected)
    }

    private var nameCnView: TextView? = null //设备名称 + 设备在线状态
    private var tvDeviceBattery: TextView? = null //电量
    private var ivDeviceView: ImageView? = null //设备照片
    private var networkBubbleView: View? = null //网络状态弹窗
    private var networkBubbleIcon: ImageView? = null //弹窗图标
    private var networkBubbleText: TextView? = null //弹窗文字
    /**
     * Starts as CONNECTED, so a bubble attached before any status arrives shows the connected
     * content.
     */
    private var currentBubbleState: BubbleState = BubbleState.CONNECTED
    /**
     * True only while the device has a non-null offlineReason. It gates the toggle when the name
     * is clicked.
     */
    private var canShowNetworkBubble = false
    /**
     * Set only by the three-argument setData. While it is null, shouldShowChangeChild relies on
     * the sub device's own config and bind count.
     */
    private var parentDevice: Device? = null // 主设备，用于判断切换子设备入口

    private fun buildDeviceStatusText(device: Device): CharSequence = getDeviceDisplayName(device)

    /**
     * Falls back from a non-blank name, to a non-blank model showName, to a fixed string. For
     * example, name "  " with a null showName gives the companion_AI_machine text.
     */
    private fun getDeviceDisplayName(device: Device): String = device.name?.takeIf { it.isNotBlank() }
        ?: device.deviceModel?.showName?.takeIf { it.isNotBlank() }
        ?: context.getString(R.string.companion_AI_machine)

    private fun renderCompanionOnlineStatus(device: Device, isOnline: Boolean) {
        // The bubble is allowed only while an offline reason exists; otherwise any open bubble is
        // hidden.
        canShowNetworkBubble = device.offlineReason != null
        if (!canShowNetworkBubble) {
            showNetworkBubble(false)
        }

        nameCnView?.apply {
            // The status icon goes in the end slot (index 2), which updateStatusIconEndMargin
            // reads back.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                DevicePageUtils.instance.getOnlineIcon(device),
                0
            )
            text = buildDeviceStatusText(device)
            updateStatusIconEndMargin()
            // Posted so the new text is laid out before the bubble is placed against its first
            // line.
            post { updateBubblePosition() }
        }

        // offlineReason "1" and "2" decide the bubble state whatever isOnline says. Any other
        // value, including null, falls back to the online flag.
        when (device.offlineReason) {
            "1" -> setBubbleNetworkDisconnected()
            "2" -> setBubbleScreenBaseDisconnected()
            else -> {
                if (isOnline) {
                    setBubbleConnected()
                } else {
                    setBubbleNetworkDisconnected()
                }
            }
        }
    }

    /**
     * 更新弹窗内容
     */
    private fun updateBubbleContent() {
        // Before a bubble is attached, these null-safe calls do nothing; attachNetworkBubbleView
        // later reapplies the stored state.
        networkBubbleIcon?.setImageResource(currentBubbleState.iconRes)
        networkBubbleText?.setText(currentBubbleState.textRes)
        networkBubbleText?.setTextColor(
            ContextCompat.getColor(
                context,
                if (currentBubbleState == BubbleState.CONNECTED) R.color.bg_color_10C772 else R.color.text_color_666666
            )
        )
        updateBubblePosition()
    }

    /**
     * 通过屏幕绝对坐标计算气泡相对父容器的位置
     */
    private fun updateBubblePosition() {
        // Does nothing until both views exist, the bubble is visible, and the name has a layout
        // and non-empty text.
        val tvName = nameCnView ?: return
        val bubble = networkBubbleView ?: return
        // 关键：只有弹窗显示时才更新位置
        if (bubble.visibility != View.VISIBLE) return

        // 获取 Bubble 的父容器
        val parent = bubble.parent as? ViewGroup ?: return

        // The layout is null before the TextView has been measured, which is why callers post this
        // method.
        val layout = tvName.layout ?: return
        val text = tvName.text ?: return
        if (text.isEmpty()) return

        // 1. 获取 TextView 在屏幕上的绝对坐标
        val tvLocation = IntArray(2)
        val parentLocation = IntArray(2)
        // Both screen locations are captured now, but the bubble's own size is read inside the
        // post, after it has been measured.
        tvName.getLocationOnScreen(tvLocation)
        parent.getLocationOnScreen(parentLocation)

        // 2. 延迟一帧确保宽高已测量
        bubble.post {
            // 目标屏幕X坐标 = 标题起点 + 首行文字右边缘 - 气泡宽度的一半
            val targetScreenX = tvLocation[0] + layout.getLineRight(0) - (bubble.width / 2f)
            // 目标屏幕Y坐标 = 标题顶部 - 气泡高度 + 微调(8dp)
            val targetScreenY = tvLocation[1] - bubble.height + (8 * context.resources.displayMetrics.density)
            // 3. 坐标转换：减去父容器在屏幕上的偏移，得到相对于父容器的坐标
            bubble.translationX = targetScreenX - parentLocation[0]
            // Worked example: the name at screen (100, 300), its first line ending at x 80, a
            // 60×40 bubble, density 2 and the parent at (20, 200) give a target of (150, 276). The
            // resulting translation is (130, 76).
            bubble.translationY = targetScreenY - parentLocation[1]
        }
    }

    /**
     * 有状态图标且电量不显示时，名称保留状态图标的右边距；否则右边距为 0。
     */
    private fun updateStatusIconEndMargin() {
        val nameView = nameCnView ?: return
        val batteryView = tvDeviceBattery ?: return
        val layoutParams = nameView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Index 2 is the end drawable, set in renderCompanionOnlineStatus and cleared in
        // bindOnlineStatus.
        val statusIcon = nameView.compoundDrawablesRelative?.getOrNull(2)
        // The margin is reserved only when the battery text is not visible and an icon exists. A
        // visible battery text or no icon gives 0.
        val nextMarginEnd = if (batteryView.visibility != View.VISIBLE && statusIcon != null) {
            context.resources.getDimensionPixelSize(R.dimen.companion_device_status_icon_margin_end)
        } else {
            0
        }

        // Reassigning layoutParams requests a new layout, so it is done only when the value
        // actually changes.
        if (layoutParams.marginEnd != nextMarginEnd) {
            layoutParams.marginEnd = nextMarginEnd
            nameView.layoutParams = layoutParams
        }
    }

    /**
     * The bubble is not found inside this card; the host passes it in. Attaching fills in its
     * content from currentBubbleState but leaves its visibility unchanged.
     */
    fun attachNetworkBubbleView(bubbleView: View) {
        networkBubbleView = bubbleView
        networkBubbleIcon = bubbleView.findViewById(R.id.iv_network_bubble_icon)
        networkBubbleText = bubbleView.findViewById(R.id.tv_network_bubble_text)
        updateBubbleContent()
    }

    override fun bindOnlineStatus(device: Device?, owner: LifecycleOwner) {
        // A null device leaves the current display untouched.
        device ?: return
        if (DevicePageUtils.instance.isShowOnline(device)) {
            renderCompanionOnlineStatus(device, DevicePageUtils.instance.isOnline(device))

            TcpFacade.instance.addMessageCallback(this) {
                if (it is TcpDeviceStatusChanged && it.device == device.id) {
                    // Status 1 counts as online; every other value counts as offline.
                    val isOnline = it.status == 1
                    // Posted so the device fields and the views are updated on the UI thread.
                    nameCnView?.post {
                        device.setOnline(isOnline)
                        // Stored as a string to match the "1"/"2" cases in
                        // renderCompanionOnlineStatus. A null reason clears it, which also
                        // disables the bubble.
                        device.offlineReason = it.offlineReason?.toString()
                        renderCompanionOnlineStatus(device, isOnline)
                    }
                }
            }
        } else {
            // When the online state is not shown, the bubble is disabled and hidden, and the
            // status icon is removed.
            canShowNetworkBubble = false
            showNetworkBubble(false)
            nameCnView?.apply {
                // 不展示在线状态图标
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                text = getDeviceDisplayName(device)
                updateStatusIconEndMargin()
                post { updateBubblePosition() }
            }
        }
    }

    override fun initView() {
        super.initView()
        ivDeviceView = findViewById(R.id.iv_device)
        nameCnView = findViewById(R.id.name_cn)
        tvDeviceBattery = findViewById(R.id.tv_device_battery)
    }

    override fun loadDeviceImage(device: Device?) {
        // Uses the fifth character of sn as the color key when sn is longer than 4 characters,
        // otherwise "normal". For example, sn "ABCDE123" gives "E".
        val sn = device?.sn?.takeIf { it.length > 4 }?.substring(4, 5) ?: "normal"
        ivDeviceView?.let {
            val imgUrl = device?.deviceModel?.getImageColorList(sn)

            ImageViewLoader.loadPlain(it, imgUrl , R.drawable.iv_cat_device,
                R.drawable.iv_cat_device, R.drawable.iv_cat_device)
        }
    }

    fun setBattery(battery: Int?) {
        if (battery == null) {
            // The margin is recomputed right after each visibility change, because it depends on
            // whether the battery text is visible.
            tvDeviceBattery?.visibility = View.GONE
            updateStatusIconEndMargin()
        } else {
            tvDeviceBattery?.visibility = View.VISIBLE
            updateStatusIconEndMargin()
            val fullText = context.getString(R.string.companion_device_battery, battery)
            // Above 20 the text stays plain; at 20 or below, part of it is colored.
            if (battery > 20) {
                tvDeviceBattery?.text = fullText
                return
            }

            // The color runs from the first occurrence of the number to the end of the text. With
            // a formatted "Battery 15%", it covers "15%" from index 8 to 11.
            val highlightStart = fullText.indexOf(battery.toString())
            // If the formatted text does not contain the digits, it is shown uncolored.
            if (highlightStart < 0) {
                tvDeviceBattery?.text = fullText
                return
            }

            val highlightEnd = fullText.length
            val spannableText = SpannableString(fullText).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_ff4a3d)),
                    highlightStart,
                    highlightEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvDeviceBattery?.text = spannableText
        }
    }

    /**
     * These setters change only the bubble content, never its visibility.
     */
    fun setBubbleConnected() {
        currentBubbleState = BubbleState.CONNECTED
        updateBubbleContent()
    }

    fun setBubbleNetworkDisconnected() {
        currentBubbleState = BubbleState.NETWORK_DISCONNECTED
        updateBubbleContent()
    }

    fun setBubbleScreenBaseDisconnected() {
        currentBubbleState = BubbleState.SCREEN_BASE_DISCONNECTED
        updateBubbleContent()
    }

    override fun setData(device: Device?, owner: LifecycleOwner) {
        super.setData(device, owner)
        // Posted so the bubble is repositioned after the base setData has updated the card and the
        // name has been laid out.
        nameCnView?.post { updateBubblePosition() }
    }

    override fun setListener() {
        super.setListener()
        nameCnView?.setOnClickListener {
            // Clicking the name toggles the bubble only while an offline reason exists. Clicking
            // the rest of the card always hides it.
            if (!canShowNetworkBubble) return@setOnClickListener
            showNetworkBubble(networkBubbleView?.visibility != View.VISIBLE)
        }
        setOnClickListener { showNetworkBubble(false) }
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_companion_device_view
    }

    override fun shouldShowChangeChild(device: Device?): Boolean {
        device ?: return false
        // A missing model is looked up as an empty string.
        val subConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model ?: "", device.series)
        val parentConfig = parentDevice?.let {
            DeviceRegistry.findDeviceConfig(it.deviceModel?.model ?: "", it.series)
        }
        val subBindChildCount = device.bindChildIds?.size ?: 0
        val parentBindChildCount = parentDevice?.bindChildIds?.size ?: 0
        // Takes the larger of the two counts; for example, sub 1 and parent 3 gives 3.
        val effectiveBindChildCount = maxOf(subBindChildCount, parentBindChildCount)
        val parentCanBindMoreChild = parentConfig?.isCanBindMoreChild
        val subCanBindMoreChild = subConfig.isCanBindMoreChild
        // Whenever a parent config is found, its flag wins. The sub device's flag is used only
        // when there is none.
        val effectiveCanBindMoreChild = parentCanBindMoreChild ?: subCanBindMoreChild
        // 支持多绑且绑定数>1 才展示切换子设备入口
        val result = effectiveCanBindMoreChild && effectiveBindChildCount > 1
        Logger2.info(
            TAG,
            "companion_change_child visible=$result, parentCanBindMoreChild=$parentCanBindMoreChild, subCanBindMoreChild=$subCanBindMoreChild, effectiveCanBindMoreChild=$effectiveCanBindMoreChild, subDeviceId=${device.id}, parentDeviceId=${parentDevice?.id}, subBindChildCount=$subBindChildCount, parentBindChildCount=$parentBindChildCount, effectiveBindChildCount=$effectiveBindChildCount"
        )
        return result
    }

    fun showNetworkBubble(show: Boolean) {
        // Showing the bubble positions it at once; hiding it just sets GONE.
        networkBubbleView?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            updateBubblePosition()
        }
    }

    /**
     * 带主设备数据的 setData
     */
    fun setData(device: Device?, parentDevice: Device?, owner: LifecycleOwner) {
        // The parent is stored before delegating, so any shouldShowChangeChild call made during
        // setData sees it.
        this.parentDevice = parentDevice
        setData(device, owner)
    }
}
