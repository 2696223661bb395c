/*
 * Shows the headset pairing introduction screen: a looping image banner with dot indicators and a
 * caption, plus buttons to open system Bluetooth settings, continue to the scan screen, or go
 * back. onCreate reads the device model and name from the navigation arguments and fills the
 * banner image list, and onViewCreated then binds views, the adapter, the dots and the click
 * handlers to that list. A java.util.Timer advances the banner, and the page-change listener stops
 * it while a page is dragged or settling and restarts it once the pager is idle. Between onResume
 * and onPause, a Bluetooth state listener shows a dialog when Bluetooth turns off and hides it
 * when it turns on.
 */
package com.syronix.iot.union.ui.devicebind.headset.bindIntroduction

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.ble.gaia.BleManager
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.util.DialogManager
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import app.shared.lib.common.widget.viewpager.scroller.ViewPagerAutoScroller
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.appbasedialog.DialogHolder
import com.syronix.iot.union.zoomimagelib2.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HeadSetBindIntroductionFragment : BaseFragment() {

    private var viewPager: ViewPager? = null
    private var bannerAdapter: HeadSetBannerAdapter? = null
    private var dotsLayout: LinearLayout? = null
    private var goToSettingText: TextView? = null
    private var alreadyBoundText: TextView? = null
    private var titleText: TextView? = null
    private var backIcon: ImageView? = null
    private var introductionText: TextView? = null
    /**
     * Fallback model, also used by initData when the argument's model is null; "102" selects the
     * first banner set.
     */
    private var deviceModel = "102"
    private var deviceName: String? = null

    private val viewModel by viewModel<HeadSetBindIntroductionViewModel>()

    private var slideshowTimer: Timer? = null
    /**
     * Filled once in onCreate before any view exists; the adapter, dots and timer all read this
     * same list.
     */
    private var bannerImages: ArrayList<Int> = arrayListOf()

    /**
     * 是否自动播放Banner。默认为true。
     */
    private var autoPlayEnabled = true

    private val navArgs by navArgs<HeadSetBindIntroductionFragmentArgs>()
    private val args: HeadSetBindIntroductionFragmentArgs
        get() = navArgs

    private fun openBluetoothSettings() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_bind_earbuds_introduction
    }

    /**
     * Hides the Bluetooth dialog by its tag when Bluetooth comes back on.
     */
    private val dialogController = DialogManager()

    private fun showBluetoothClosedDialog() {
        val title = getString(R.string.bluetooth_closed_title)
        val content = getString(R.string.bluetooth_closed_content)
        // Cancel leaves the screen, because pairing cannot go on with Bluetooth off; go opens
        // system Bluetooth settings.
        showBtClosedDialogWithExplain(
            title = title,
            content = content,
            cancel = {
                findNavController().navigateUp()
            },
            go = {
                openBluetoothSettings()
            })
    }

    private fun registerBlueToothStateListener() {
        // Registered in onResume and removed in onPause, so state changes are only handled while
        // the screen is resumed.
        BleManager.addStateListener(this) { state ->
            Logger2.d("registerBlueToothState:$state")
            when (state) {
                BlueToothState.OPEN -> dialogController.hideDialog(NormalDialogFragment::class.java.simpleName)
                BlueToothState.CLOSE -> showBluetoothClosedDialog()
                else -> {
                }
            }
        }
    }

    private fun stopSlideshowAutoPlay() {
        slideshowTimer?.cancel()
        slideshowTimer = null
    }

    private fun startSlideshowAutoPlay() {
        // Cancelling first keeps at most one timer alive, since idle scroll states call this
        // method again.
        stopSlideshowAutoPlay()
        // A single image gives nothing to scroll, so no timer is created and the banner stays
        // still.
        if (autoPlayEnabled && bannerImages.size > 1) {
            slideshowTimer = Timer()
            slideshowTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the timer's background thread, so view work is
                    // posted to the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (bannerImages.size > 1) {
                            val newPosition = viewPager!!.currentItem + 1
                            // Past the adapter's last position, the pager jumps back without
                            // animation to getInfiniteCount() to keep the loop going.
                            if (newPosition < bannerAdapter!!.count) {
                                viewPager!!.setCurrentItem(newPosition, true)
                            } else {
                                //无限滚动，再滚到第一张
                                viewPager!!.setCurrentItem(bannerAdapter!!.getInfiniteCount(), false)
                            }
                        }
                    }
                }
            }, 3000, 1000)
        }
    }

    private fun setupViews() {
        bannerAdapter = HeadSetBannerAdapter(bannerImages)
        bannerAdapter?.let {
            it.setInfiniteEnabled(true)
            viewPager?.let { vp ->
                vp.adapter = it
            }
        }
        ViewPagerAutoScroller(context).apply {
            interval = 1000
            attach(viewPager)
        }
        stopSlideshowAutoPlay()
        viewPager?.let {
            // Clears earlier listeners so a recreated view does not stack duplicate callbacks.
            it.clearOnPageChangeListeners()
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Dots are visible only when there is more than one image, and the caption is
                    // updated only in that case as well.
                    if (dotsLayout!!.visibility == View.VISIBLE) {
                        for (i in 0 until dotsLayout!!.childCount) {
                            setDotState(
                                dotsLayout?.getChildAt(i) as ImageView,
                                i == bannerAdapter!!.getRealPosition(position)
                            )
                        }
                        introductionText?.setText(
                            when (position % 3) {
                                0 -> R.string.app_bind_headset_introduction_line1
                                1 -> R.string.app_bind_headset_introduction_line2
                                else -> R.string.app_bind_headset_introduction_line3
                            }
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // 滑动时停止自动播放，滑动停止后重新自动播放。
                    when (state) {
                        ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING -> stopSlideshowAutoPlay()
                        ViewPager.SCROLL_STATE_IDLE -> startSlideshowAutoPlay()
                    }
                }
            })
        }
        // Sets the first caption because onPageSelected is not called for the page shown at start.
        introductionText?.setText(R.string.app_bind_headset_introduction_line1)

        //设置banner
        createDots(bannerImages, bannerAdapter!!)
        startSlideshowAutoPlay()
        goToSettingText?.setOnClickListener { openBluetoothSettings() }
        alreadyBoundText?.setOnClickListener {
            BleManager.checkBluetoothEnabled()
            // Navigation to the scan screen in Scan4Result mode happens only when Bluetooth
            // is on. Otherwise the click does nothing.
            if (BleManager.isBluetoothEnabled()) {
                navigateWithAnim(
                    AppDirections.bleScanAction(initialDeviceList = null, mode = BleScanViewModel.Mode.Scan4Result)
                )
            }
        }
        backIcon?.setOnClickListener { findNavController().popBackStack() }
        // Shows the device's showName, or an empty title when the argument had none.
        titleText?.setText(
            deviceName
        )
    }

    private fun unregisterBlueToothStateListener() {
        BleManager.removeObserver(this)
    }

    /**
     * 创建新点
     */
    private fun createDots(images: List<Int>, adapter: HeadSetBannerAdapter) {
        // Builds one dot per image and clears old dots first, so calling it again does not leave
        // extra indicators.
        if (images.size > 1) {
            dotsLayout?.visibility = View.VISIBLE
            dotsLayout?.removeAllViews()
            for (i in images.indices) {
                //创建小圆点视图
                val dotView = LayoutInflater.from(dotsLayout?.context).inflate(
                    R.layout.item_slideshow_progress_dot,
                    dotsLayout,
                    false
                ) as ImageView

                //初始化小圆点状态,设置第i个小球的状态
                setDotState(dotView, i == adapter.getRealPosition(viewPager!!.currentItem))
                dotsLayout?.addView(dotView)
            }
        } else {
            dotsLayout?.visibility = View.GONE
        }
    }

    /**
     * 设置图片下标状态
     */
    private fun setDotState(dot: ImageView, isSelected: Boolean) {
        if (isSelected) {
            dot.setImageResource(R.drawable.ic_slideshow_progress_selected)
        } else {
            dot.setImageResource(R.drawable.ic_slideshow_progress_unselected_gray)
        }
    }

    private fun initData() {
        // Every model gets three images: the shared first image plus a pair chosen by whether the
        // model is "102".
        deviceModel = args.mDeviceInfo.model ?: "102"
        // An empty string here leaves the title blank rather than passing null to setText.
        deviceName = args.mDeviceInfo.showName ?: ""
        bannerImages.add(R.drawable.iv_headset_banner_1)
        if (deviceModel == "102") {
            bannerImages.add(R.drawable.iv_headset_banner_2)
            bannerImages.add(R.drawable.iv_headset_banner_3)
        } else {
            bannerImages.add(R.drawable.iv_headset_banner_2_1)
            bannerImages.add(R.drawable.iv_headset_banner_3_1)
        }
    }

    private fun initView(root: View) {
        viewPager = root.findViewById(R.id.vpager_banner)
        dotsLayout = root.findViewById(R.id.ll_viewpager_dots)
        goToSettingText = root.findViewById(R.id.tv_go2setting)
        alreadyBoundText = root.findViewById(R.id.tv_already_bind_bt)
        backIcon = root.findViewById(R.id.iv_back)
        titleText = root.findViewById(R.id.tv_title)
        introductionText = root.findViewById(R.id.tv_introductions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image list must be filled here, before onViewCreated builds the adapter and dots
        // from it.
        initData()
        // Screen-view and trace events are sent once per fragment instance, not on every view
        // recreation.
        EventTracker.trackView("F8S_001")
        val traceBuilder = TraceDot.Builder()
        traceBuilder.setEventName("ble_scan_device")
        traceBuilder.send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stops it here in case a timer was started again after onDestroyView.
        stopSlideshowAutoPlay()
    }

    override fun onDestroyView() {
        // Stops the timer before the view is torn down, so no queued tick reaches the pager after
        // its view is destroyed.
        stopSlideshowAutoPlay()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger2.d("onPause unRegisterBlueToothStateListener()")
        unregisterBlueToothStateListener()
    }

    override fun onResume() {
        super.onResume()
        Logger2.d("onResume checkEnableBt()")
        registerBlueToothStateListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
    }
}
