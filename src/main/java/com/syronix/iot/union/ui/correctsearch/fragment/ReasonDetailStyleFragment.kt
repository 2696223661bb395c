/*
 * Shows the reason details and the super-calc detail data for one correction, which arrives as a
 * JSON string in the navigation arguments. onCreate decodes that string and hands the result to
 * the view model. onViewCreated observes four view model streams: two fill the adapter with data,
 * and two load-result streams show or hide the network error panel and toast other failures.
 * onResume reloads only when the view model reports it needs a reload. isLoadFailed decides
 * whether the load failed badly enough for the full error panel.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.adapter.ReasonDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import com.syronix.iotunion.R
import foundation.library.android.union.network.api.result.NetworkResult
import app.util2.BlockClickListener
import app.iot.union.common.util.toast.ToastHelper
import lib.union.app.base.util.bean.correction.CorrectionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReasonDetailStyleFragment : BaseFragment() {

    private val args: ReasonDetailStyleFragmentArgs by navArgs()
    private val viewModel: ReasonDetailStyleViewModel by viewModel()

    private var correction: Correction? = null

    private lateinit var rvReasonDetailStyle: RecyclerView
    private lateinit var clNetworkError: ConstraintLayout

    private lateinit var styleAdapter: ReasonDetailStyleAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_reason_detail_style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A string that isn't valid JSON gives a null correction instead of a crash. The view
        // model and the adapter still receive that null.
        correction = try {
            Gson().fromJson(args.correctionStr, Correction::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        viewModel.setCorrection(correction)
    }

    override fun onResume() {
        super.onResume()


        // isVisible is false while the fragment is hidden or has no view attached, so hidden pages
        // skip the reload. This call passes 400L, while the retry click below uses loadData's
        // default argument.
        if (isVisible && viewModel.needReload()) {
            viewModel.loadData(400L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getReasonDetailList().observe(viewLifecycleOwner, Observer {

            styleAdapter.setReasonDetails(it)
        })

        viewModel.getReasonDetailResult().observe(viewLifecycleOwner, Observer {
            // Read when each result arrives, so the panel decision uses the view model's current
            // reload state.
            val isErrorTipShow = viewModel.needReload()

            when (it) {
                is NetworkResult.RemoteSuccess -> {
                    clNetworkError.visibility = View.GONE
                }

                is NetworkResult.RemoteFailure -> {
                    // The full panel appears only when a reload is pending and every load that
                    // counts failed on the network. Otherwise the panel is hidden. Non-network
                    // failures are toasted and passed to the view model. Network failures that
                    // miss the condition are hidden silently.
                    if (isErrorTipShow && isLoadFailed()) {
                        clNetworkError.visibility = View.VISIBLE
                    } else {
                        clNetworkError.visibility = View.GONE

                        if (!it.isNetworkError()) {
                            ToastHelper.showFailure(this, it)
                            viewModel.handleReasonDetailFailure()
                        }
                    }
                }
            }
        })

        viewModel.getSuperCalcDetail().observe(viewLifecycleOwner, Observer {
            styleAdapter.setDetailData(it)
        })

        viewModel.getSuperCalcDetailResult().observe(viewLifecycleOwner, Observer {
            val isErrorTipShow = viewModel.needReload()

            when (it) {
                is NetworkResult.RemoteSuccess -> {
                    clNetworkError.visibility = View.GONE
                }

                is NetworkResult.RemoteFailure -> {
                    // This follows the same rules as the reason-detail result above, but for the
                    // super-calc request and its own failure handler.
                    if (isErrorTipShow && isLoadFailed()) {
                        clNetworkError.visibility = View.VISIBLE
                    } else {
                        clNetworkError.visibility = View.GONE

                        if (!it.isNetworkError()) {
                            ToastHelper.showFailure(this, it)
                            viewModel.handleSuperCalcDetailFailure()
                        }
                    }
                }
            }
        })

        rvReasonDetailStyle = view.findViewById(R.id.rv_reason_detail_style)
        clNetworkError = view.findViewById(R.id.cl_network_error)

        // The adapter gets the same parsed correction, which may be null.
        styleAdapter = ReasonDetailStyleAdapter(correction)

        rvReasonDetailStyle.run {
            this.setHasFixedSize(true)
            this.itemAnimator = DefaultItemAnimator()
            // The shared pool is attached before the adapter is set.
            attachSharedPool(this)
            this.adapter = styleAdapter
        }

        clNetworkError.setOnClickListener(BlockClickListener { clicked ->
            viewModel.loadData()
        })
    }

    /**
     * Example: a correction with super-calc data, where reason detail failed on the network but
     * super-calc succeeded, returns false, so the panel stays hidden. Without super-calc data, or
     * with a null correction, only the reason-detail result counts.
     */
    private fun isLoadFailed(): Boolean {
        val reasonDetail = viewModel.getReasonDetailResult().value
        val superCalcDetail = viewModel.getSuperCalcDetailResult().value

        val hasSuerCalcDetail = correction?.let { CorrectionHelper.hasSuperCalc(it) } ?: false

        return if (hasSuerCalcDetail) {
            reasonDetail is NetworkResult.RemoteFailure && reasonDetail.isNetworkError()
                    && (superCalcDetail is NetworkResult.RemoteFailure && superCalcDetail.isNetworkError())
        } else {
            reasonDetail is NetworkResult.RemoteFailure && reasonDetail.isNetworkError()
        }
    }

    // Shares the parent detail fragment's view pool, if it has one
    private fun attachSharedPool(recyclerView: RecyclerView) {
        val detailFragment: CorrectSearchHistoryDetailFragment? =
            parentFragment as? CorrectSearchHistoryDetailFragment

        detailFragment?.let {

            val sharedPool = it.getSharedRecyclerViewPool()

            sharedPool?.let {
                recyclerView.setRecycledViewPool(sharedPool)

                // This only takes effect if a LinearLayoutManager is already set, for example from
                // the layout. Otherwise the step is skipped. Recycling children on detach returns
                // their views to the shared pool.
                val manager = recyclerView.getLayoutManager() as? LinearLayoutManager
                manager?.let {
                    it.setRecycleChildrenOnDetach(true)
                }
            }
        }
    }

    companion object {

        /**
         * The keys must match those read by ReasonDetailStyleFragmentArgs. A null correctionStr
         * still stores the key, so parsing accepts it.
         */
        fun newInstance(correctionStr: String?, deviceId: Long): ReasonDetailStyleFragment {
            val bundle = Bundle()
            bundle.putString("correctionStr", correctionStr)
            bundle.putLong("deviceId", deviceId)
            val fragment = ReasonDetailStyleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
