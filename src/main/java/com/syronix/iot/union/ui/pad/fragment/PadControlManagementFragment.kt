/*
 * Shows one pad device's per-app control list, with pull-to-refresh, a switch per app, and
 * overlays for no data, network error and server error. The view model is built with the deviceId
 * from the navigation arguments and drives the screen through four LiveData streams observed on
 * viewLifecycleOwner: the list, the refreshing flag, the overlay flags and failure messages.
 * Switch changes go through setControlEnabled to postPadControlManagement. Each failure is handled
 * according to its exact message text and then cleared.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.ui.pad.adapter.PadControlManagementListAdapter
import com.syronix.iot.union.ui.pad.dialogfragment.PadOfflineDialogFragment
import com.syronix.iot.union.ui.pad.viewmodel.PadControlManagementViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PadControlManagementFragment : BaseFragment() {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var srlAppList: SwipeRefreshLayout
    private lateinit var rvAppList: RecyclerView
    private lateinit var listAdapter: PadControlManagementListAdapter

    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout

    private val navArgs by navArgs<PadControlManagementFragmentArgs>()
    /**
     * The view model is created lazily, so navArgs is first resolved when it is accessed. deviceId
     * is passed to Koin as the constructor parameter.
     */
    private val viewModel: PadControlManagementViewModel by viewModel { parametersOf(navArgs.deviceId) }

    override fun getViewLayoutId(): Int = R.layout.fragment_pad_control_management

    @Suppress("MoveLambdaOutsideParentheses")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        srlAppList = view.findViewById(R.id.srl_app_list)
        rvAppList = view.findViewById(R.id.rv_app_list)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        tvTitle.text = "应用管控"

        srlAppList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        srlAppList.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            viewModel.refresh()
        })

        // The adapter reports each switch change as the item plus its new checked state, and the
        // fragment turns that into a server request.
        listAdapter = PadControlManagementListAdapter { controlManagement, checked ->
            setControlEnabled(controlManagement, checked)
        }
        rvAppList.setHasFixedSize(true)
        rvAppList.itemAnimator = DefaultItemAnimator()
        rvAppList.setItemViewCacheSize(2)
        rvAppList.adapter = listAdapter

        // Tapping the network-error overlay retries the load, just as the swipe gesture does.
        clNetworkError.setOnClickListener(ThrottledClickListener {
            viewModel.refresh()
        })

        viewModel.controlManagementListLiveData.observe(viewLifecycleOwner) { list ->
            listAdapter.setControlManagements(list)
        }

        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner) { isRefreshing ->
            listAdapter.setEditable(!isRefreshing)
            srlAppList.isRefreshing = isRefreshing
        }

        viewModel.commonViewsInfoLiveData.observe(viewLifecycleOwner) { commonViewsInfo ->
            updateStateViews(
                noData = commonViewsInfo.isNoData,
                networkError = commonViewsInfo.isNetworkError,
                serverError = commonViewsInfo.isServerError
            )
        }

        // Null values are skipped, so only a pending failure triggers UI.
        viewModel.toastResourceLiveData.observe(viewLifecycleOwner) { apiResultFailure ->
            if (apiResultFailure != null) {
                // The failure is matched by its exact message text. The device-offline text opens
                // a dialog, the device-network text shows a toast and leaves this screen, and any
                // other text only shows a toast.
                when (apiResultFailure.errorMessage) {
                    /**
                     * 设备不在线
                     */
                    "设备不在线" -> activity?.apply {
                        // Because of activity?.apply, no dialog is shown when the fragment has no
                        // activity, but clearToast below still runs.
                        val dialogFragment = PadOfflineDialogFragment.newInstance()
                        // The confirm button calls navigateBack on the dialog itself, not on this
                        // fragment, so the list screen stays open.
                        dialogFragment.confirmListener = View.OnClickListener {
                            dialogFragment.navigateBack()
                        }
                        dialogFragment.show(supportFragmentManager, "PadOfflineDialogFragment")
                    }
                    "当前设备网络异常，请稍后再试" -> {
                        showErrorToast2(apiResultFailure)
                        navigateBack()
                    }
                    else -> {
                        showErrorToast2(apiResultFailure)
                    }
                }
                // The failure is cleared after it is handled, because LiveData hands its last
                // value to any new observer; otherwise a re-created view would show the same toast
                // or dialog again.
                viewModel.clearToast()
            }
        }
    }

    private fun setControlEnabled(
        controlManagement: AppPadControlManagementRespData.ControlManagement,
        checked: Boolean
    ) {
        val packageName = controlManagement.packageName
        // A null or empty package name means no request is sent. For example, checked=true with a
        // name gives show=1, and checked=false gives show=0.
        if (!packageName.isNullOrEmpty()) {
            viewModel.postPadControlManagement(
                show = if (checked) 1 else 0,
                name = packageName
            )
        }
    }

    /**
     * Each flag sets its overlay on its own, so several overlays can be visible at once; when all
     * three flags are false, all three are hidden.
     */
    private fun updateStateViews(noData: Boolean, networkError: Boolean, serverError: Boolean) {
        clNoData.visibility = if (noData) View.VISIBLE else View.GONE
        clNetworkError.visibility = if (networkError) View.VISIBLE else View.GONE
        clServerError.visibility = if (serverError) View.VISIBLE else View.GONE
    }
}
