/*
 * Shows the list of supported devices that the view model loads, with a head text item above it
 * and a foot text item below it. onViewCreated binds the views, starts observing the view model's
 * list LiveData, wires the click handlers and then starts the first load. The observer closes the
 * loading dialog and then either shows the network-error panel or rebuilds dataItems and passes
 * them to the adapter. loadData hides the error panel and posts a short-delayed loading dialog on
 * a main-thread handler, and onDestroy clears that handler; tapping the refresh text runs the same
 * load path again.
 */
package com.syronix.iot.union.ui.home.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.HealthLearn
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.home.adapter.DeviceIntroFragmentRvAdapter
import com.syronix.iot.union.ui.home.viewmodel.DeviceIntroViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceIntroFragment : BaseFragment() {

    private lateinit var deviceAdapter: DeviceIntroFragmentRvAdapter
    private lateinit var clNavigationBar: ConstraintLayout
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var rvDeviceList: RecyclerView
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRefresh: TextView
    private lateinit var btConfirm: Button

    /**
     * Created on the first load on the main looper and reused after that; onDestroy removes
     * pending posts so a queued loading dialog does not run after destruction.
     */
    private var handler: Handler? = null
    private val viewModel: DeviceIntroViewModel by viewModel()
    /**
     * Reused across loads and cleared before each rebuild, so the adapter always gets the head
     * item, then the content items, then the foot item.
     */
    private val dataItems = mutableListOf<HealthLearn.DataItem>()

    /**
     * One dialog instance for the fragment; the isShowing checks keep repeated loads from showing
     * it twice.
     */
    private val loadingView: LoadingView = LoadingView()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_device_intro
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        rvDeviceList = view.findViewById(R.id.recycler_view)
        btConfirm = view.findViewById(R.id.bt_confirm)
        tvRefresh = view.findViewById(R.id.tv_refresh)
        clNavigationBar = view.findViewById(R.id.cl_navigation_bar)
        clNetworkError = view.findViewById(R.id.cl_network_error)
    }

    private fun observeViewModel() {
        viewModel.getSupportDeviceListLiveData().observe(viewLifecycleOwner) { list ->
            Logger2.log("返回的数据是：$list")
            // The dialog closes on every result, including a failed one, so the error panel or the
            // list is not covered.
            if (loadingView.isShowing()) {
                loadingView.dismissAllowingStateLoss()
            }

            // Both a null and an empty result count as failure; the items already shown stay in
            // the adapter untouched.
            if (list == null || list.isEmpty()) {
                clNetworkError.show()
            } else {
                // For example, three devices from the view model give five items: one head, three
                // content items and one foot.
                dataItems.clear()
                dataItems.add(
                    HealthLearn.SupportDeviceBeanContentHead(getString(R.string.app_setting_device_intro_head_intro))
                )

                dataItems.addAll(
                    list.map {
                        HealthLearn.SupportDeviceBeanContent(
                            it.icon,
                            it.title,
                            it.desc.toTypedArray()
                        )
                    }
                )

                dataItems.add(
                    HealthLearn.SupportDeviceBeanContentFoot(getString(R.string.app_setting_device_intro_foot_intro))
                )

                updateAdapter()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, because the later steps read these lateinit fields.
        initView(view)
        observeViewModel()
        setUpView()
        loadData()
    }

    private fun setUpView() {
        clNavigationBar.setBackgroundColor(
            resources.getColor(R.color.fragment_background_color_f8f8f8)
        )

        ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        tvTitle.text = getString(R.string.app_setting_support_device)

        deviceAdapter = DeviceIntroFragmentRvAdapter()
        rvDeviceList.adapter = deviceAdapter
        rvDeviceList.itemAnimator = DefaultItemAnimator()

        // The throttled listener drops rapid repeated taps, so only one navigateUp runs.
        btConfirm.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })

        // Retries the request from the network-error panel.
        tvRefresh.setOnClickListener(ThrottledClickListener {
            loadData()
        })
    }

    private fun updateAdapter() {
        deviceAdapter.setItems(dataItems)
    }

    private fun loadData() {
        viewModel.loadSupportDeviceList()

        clNetworkError.hide()
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Show the loading dialog shortly after the request has started
        handler?.postDelayed({
            // The isAdded check keeps the dialog from being shown against a fragment that is no
            // longer attached.
            if (!loadingView.isShowing() && isAdded) {
                loadingView.showWithTimeout(this)
            }
        }, 10)
    }
}
