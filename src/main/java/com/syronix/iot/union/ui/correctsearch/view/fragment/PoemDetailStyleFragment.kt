/*
 * Shows a list of poem detail styles for one correction. onCreate parses the JSON string from the
 * navigation arguments into a Correction and hands it to the view model. onViewCreated sets up the
 * RecyclerView and adapter and observes two LiveData streams: one supplies the list and the other
 * the load result. onResume refreshes only while the list is still empty, and tapping the network
 * error layout retries. correction is set in onCreate, which runs before onViewCreated, so the
 * adapter is built with the parsed value.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.correctsearch.view.adapter.PoemDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.PoemDetailStyleViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 诗词详情样式列表 Fragment
 */
class PoemDetailStyleFragment : BaseFragment() {

    companion object {
        /**
         * The bundle keys match those read by PoemDetailStyleFragmentArgs.fromBundle, so the
         * navArgs delegate can read arguments built here; deviceId is stored but not used in this
         * class.
         */
        fun newInstance(correction: String?, deviceId: Long) = PoemDetailStyleFragment().apply {
            arguments = Bundle().apply {
                putString("correctionStr", correction)
                putLong("deviceId", deviceId)
            }
        }
    }
    private val navArgs: PoemDetailStyleFragmentArgs by navArgs()
    private var correction: Correction? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var networkErrorLayout: ConstraintLayout
    private lateinit var styleAdapter: PoemDetailStyleAdapter
    private val viewModel by viewModel<PoemDetailStyleViewModel>()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_poem_detail_style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A malformed JSON string falls back to a null Correction, and Gson also returns null for
        // a null string, so the view model and adapter must accept null.
        correction =
            try {
                Gson().fromJson(navArgs.correctionStr, Correction::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        viewModel.setCorrection(correction)
    }

    override fun onResume() {
        super.onResume()
        // Fragment.isVisible, not the View extension, so the fragment loads only while it is shown
        // and has no data yet.
        if (isVisible) {
            if(viewModel.isPoemDetailListEmpty()){
                viewModel.refresh(400)
            }
        }
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delivery starts only once the view lifecycle is started, after this method returns, so
        // the lateinit fields assigned below are ready before either observer runs.
        viewModel.getPoemDetailListLiveData().observe(viewLifecycleOwner) { poemDetailList ->
            updateStyleList(poemDetailList)
        }
        viewModel.getRefreshPoemDetailListResource().observe(viewLifecycleOwner) { loadState ->
            handleLoadState(loadState)
        }
        recyclerView = view.findViewById(R.id.rv_poem_detail_style)
        networkErrorLayout = view.findViewById(R.id.cl_network_error)
        styleAdapter = PoemDetailStyleAdapter(correction)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The shared pool and layout manager flag are set before the adapter is attached.
        configureRecyclerView(recyclerView)
        recyclerView.adapter = styleAdapter
        // Retries from the error layout go through ThrottledClickListener, unlike the delayed
        // refresh in onResume.
        networkErrorLayout.setOnClickListener(ThrottledClickListener {
            viewModel.refresh()
        });
    }

    private fun updateStyleList(list: List<PoemDetail>) {
        styleAdapter.setPoemDetails(list)
    }

    /**
     * The error layout appears only for a network failure while the list is empty. For example, an
     * empty list plus a network failure shows the layout, while a list that has items plus the
     * same failure hides it, shows a toast and clears the stored result. A null result leaves the
     * views unchanged.
     */
    private fun handleLoadState(loadState: ApiResult<*>?){
        val isEmpty = viewModel.isPoemDetailListEmpty()
        when (loadState) {
            is ApiResult.Success -> {
                networkErrorLayout.isVisible = false
            }
            is ApiResult.Failure -> {
                if (isEmpty && loadState.isNetworkError()) {
                    networkErrorLayout.isVisible = true
                } else {
                    networkErrorLayout.isVisible = false
                    showErrorToast2(loadState)
                    viewModel.clearRefreshResource()
                }
            }
            null -> {}
        }
    }

    // Shares the parent fragment's view pool so list items can be reused across pages
    private fun configureRecyclerView(recyclerView: RecyclerView){
        // Falls back to the RecyclerView's own pool when the parent is not a
        // CorrectSearchHistoryDetailFragment or exposes no pool.
        val sharedPool = (parentFragment as? CorrectSearchHistoryDetailFragment)?.sharedRecyclerViewPool
        if(sharedPool != null){
            recyclerView.setRecycledViewPool(sharedPool)
            // The layout manager is never set in this class, so it comes from the layout; if it is
            // not a LinearLayoutManager, the flag is left unchanged.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            // With this off, the layout manager does not recycle its children into the shared pool
            // when the RecyclerView is detached.
            layoutManager?.recycleChildrenOnDetach = false
        }
    }

}
