/*
 * Shows one correction's search-detail styles in a list and reflects a view model's load and
 * wrong-book results on screen. onCreate parses the correction JSON from the navigation arguments
 * and gives it to the view model. onViewCreated then connects the view model's LiveData streams to
 * the adapter, the network-error panel and toasts. A reload starts from onResume when the view
 * model says one is needed, or from a tap on the error panel.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.adapter.SearchDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iotunion.R
import app.iot.union.common.util.toast.ToastHelper
import app.util2.BlockClickListener
import foundation.library.android.union.network.api.result.NetworkResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchDetailStyleFragment : BaseFragment() {
    private val viewModel by viewModel<SearchDetailStyleViewModel>()
    /**
     * Parsed from args.correctionStr in onCreate; stays null when parsing fails, and is passed
     * unchanged to both the view model and the adapter.
     */
    var correction: Correction? = null

    private val args: SearchDetailStyleFragmentArgs by navArgs()
    lateinit var rvSearchDetailStyle: RecyclerView
    lateinit var clNetworkError: ConstraintLayout
    lateinit var styleAdapter: SearchDetailStyleAdapter

    companion object {
        /**
         * Writes both keys that SearchDetailStyleFragmentArgs.fromBundle requires, so args can be
         * read; the correctionStr key is written even when its value is null.
         */
        fun newInstance(correctionStr: String?, deviceId: Long): SearchDetailStyleFragment {
            val bundle = Bundle()
            bundle.putString("correctionStr", correctionStr)
            bundle.putLong("deviceId", deviceId)
            return SearchDetailStyleFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only JsonSyntaxException is caught, so JSON that Gson rejects gives a null correction
        // instead of a crash.
        correction = try {
            Gson().fromJson(args.correctionStr, Correction::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        viewModel.setCorrection(correction)
    }

    override fun onResume() {
        super.onResume()
        // Retry a load that previously failed once the page is shown again
        if (isVisible && viewModel.needsReload()) {
            viewModel.loadDelayed(400)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_detail_style
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            searchDetailList().observe(viewLifecycleOwner) {
                styleAdapter.setSearchDetailList(it)
            }
            searchDetailResult().observe(viewLifecycleOwner) {
                // Read once before branching. For example, a network failure while needsReload is
                // true shows the retry panel. A non-network failure, or any failure while
                // needsReload is false, hides the panel, shows the error in a toast and calls
                // markErrorHandled.
                val needsReload = viewModel.needsReload()
                when (it) {
                    is NetworkResult.RemoteSuccess -> {
                        clNetworkError.visibility = View.GONE
                    }
                    is NetworkResult.RemoteFailure -> {
                        if (needsReload && it.isNetworkError()) {
                            clNetworkError.visibility = View.VISIBLE
                        } else {
                            clNetworkError.visibility = View.GONE
                            ToastHelper.showFailure(this@SearchDetailStyleFragment, it)
                            viewModel.markErrorHandled()
                        }
                    }
                }
            }
            selectedSearchDetail().observe(viewLifecycleOwner) {
                styleAdapter.setSelectedSearchDetail(it)
            }
            correctionChanged().observe(viewLifecycleOwner) {
                styleAdapter.notifyDataSetChanged()
            }
            addWrongBookResult().observe(viewLifecycleOwner) {
                when (it) {
                    is NetworkResult.RemoteSuccess -> {
                        ToastHelper.showToast(this@SearchDetailStyleFragment, "添加成功")
                        // Both outcomes call onWrongBookAdded, so the view model is told whether
                        // the add succeeded or failed; only the toast differs.
                        onWrongBookAdded()
                    }
                    is NetworkResult.RemoteFailure -> {
                        ToastHelper.showFailure(this@SearchDetailStyleFragment, it)
                        onWrongBookAdded()
                    }
                }
            }
            deleteWrongBookResult().observe(viewLifecycleOwner) {
                when (it) {
                    is NetworkResult.RemoteSuccess -> {
                        ToastHelper.showToast(this@SearchDetailStyleFragment, "删除成功")
                        // As with adding, onWrongBookDeleted runs after both success and failure.
                        onWrongBookDeleted()
                    }
                    is NetworkResult.RemoteFailure -> {
                        ToastHelper.showFailure(this@SearchDetailStyleFragment, it)
                        onWrongBookDeleted()
                    }
                }
            }
        }
        rvSearchDetailStyle = view.findViewById(R.id.rv_search_detail_style)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        styleAdapter = SearchDetailStyleAdapter(correction, viewModel)
        rvSearchDetailStyle.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            attachRecycledViewPool(this)
            adapter = styleAdapter
        }

        clNetworkError.setOnClickListener(BlockClickListener {
            // Uses the view model's default delay, unlike the 400 ms delay used in onResume.
            viewModel.loadDelayed()
        })
    }

    // Shares the parent's view pool so sibling pages reuse item views
    private fun attachRecycledViewPool(recyclerView: RecyclerView) {
        // Only a CorrectSearchHistoryDetailFragment parent supplies a pool; with any other parent,
        // or none, the list keeps its own pool.
        val sharedPool = (parentFragment as? CorrectSearchHistoryDetailFragment)?.sharedRecyclerViewPool
        if (sharedPool != null) {
            // recycleChildrenOnDetach sends this list's item views back to the shared pool when it
            // detaches; this is skipped if the layout manager is not a LinearLayoutManager.
            recyclerView.setRecycledViewPool(sharedPool)
            (recyclerView.layoutManager as? LinearLayoutManager)?.recycleChildrenOnDetach = true
        }
    }
}
