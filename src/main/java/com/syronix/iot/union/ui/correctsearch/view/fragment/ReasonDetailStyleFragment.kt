/*
 * Shows the reasons and super calc details for one correction in a list, and shows a network error
 * panel with a retry when loading fails. The correction arrives as JSON in the navigation
 * arguments and is parsed into the view model's constructor parameter. Two data streams feed the
 * adapter, and two result streams decide whether the error panel is visible. Loading runs again on
 * resume when the view model asks for it, when the identity state changes in one specific way, or
 * when the error panel is tapped.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.PageUrls
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.fragment.handleRequestError
import com.syronix.iot.union.ext.fragment.navigateToUrl
import com.syronix.iot.union.ext.view.OnViewClickListener
import com.syronix.iot.union.feature.correct.ext.isValidSolution
import com.syronix.iot.union.feature.dialog.action.ConfirmAction
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.net.request.state.RequestState.NoError
import com.syronix.iot.union.net.request.state.RequestState.Success
import com.syronix.iot.union.ui.correctsearch.view.adapter.ReasonDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iotunion.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Deprecated("Since 1.7.3", replaceWith = ReplaceWith(expression = "ReasonDetailStyleH5Fragment"))
class ReasonDetailStyleFragment : BaseFragment() {
    private val navArgs by navArgs<ReasonDetailStyleFragmentArgs>()
    /**
     * Malformed JSON does not crash the fragment: the view model gets null instead of a
     * Correction.
     */
    private val viewModel: ReasonDetailStyleViewModel by viewModel {
        parametersOf(
            try {
                Gson().fromJson(navArgs.correctionJson, Correction::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        )
    }
    private val identityViewModel: GlobalIdentityViewModel by inject()
    private lateinit var recyclerView: RecyclerView
    private lateinit var networkErrorLayout: ConstraintLayout
    /**
     * Starts as null and is read as it stands when the adapter is built and in isDataReady.
     */
    var correction: Correction? = null
    private lateinit var styleAdapter: ReasonDetailStyleAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_reason_detail_style
    }

    override fun needTitleBar(): Boolean {
        return false
    }

    // The super calc result is only taken into account when the correction has one
    private fun isDataReady(): Boolean {
        val reasonDetailData = viewModel.reasonDetailResult().value
        val solutionData = viewModel.superCalcDetailResult().value
        // Returns true only when the stored results are NoError network failures. For example,
        // with a valid solution, a network-failed reason result and a Success super calc result
        // give false. With a null correction, the else branch applies.
        return if (correction?.isValidSolution() == true) {
            reasonDetailData is NoError && reasonDetailData.isNetworkFailure() &&
                    solutionData is NoError && solutionData.isNetworkFailure()
        } else {
            reasonDetailData is NoError && reasonDetailData.isNetworkFailure()
        }
    }

    private fun showIdentityHintDialog() {
        // The dialog is attached to the parent fragment when there is one, and otherwise to this
        // fragment.
        val parentFragment = parentFragment ?: this
        val builder = NormalDialogFragment.Builder()
        builder.setTitle(getString(R.string.app_identity_hint_dialog_title))
        builder.setContent(getString(R.string.app_identity_hint_dialog_content))
        builder.setCancelText(getString(R.string.app_identity_hint_dialog_cancel))
        builder.setConfirmText(getString(R.string.app_identity_hint_dialog_confirm))
        // Only ConfirmAction navigates to the identity page; any other action just leaves the
        // dialog.
        builder.setOnActionListener {
            if (it is ConfirmAction) {
                navigateToUrl(this, PageUrls.identityPageUrl())
            }
        }
        builder.build().showDialog(parentFragment)
    }

    // Shares the parent's view pool so the items survive being detached
    private fun attachRecycledViewPool(rv: RecyclerView) {
        (parentFragment as? CorrectSearchHistoryDetailFragment)?.sharedRecycledViewPool()?.let {
            // Nothing is shared unless the parent is a CorrectSearchHistoryDetailFragment that
            // returns a pool. The detach flag is changed only when the layout manager is already a
            // LinearLayoutManager.
            rv.setRecycledViewPool(it)
            rv.layoutManager?.let { it2 ->
                (it2 as? LinearLayoutManager)?.setRecycleChildrenOnDetach(
                    false
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while the fragment is visible, passing 400 to loadData.
        if (isVisible && viewModel.shouldReload()) {
            viewModel.loadData(400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers run before the lateinit views and adapter are assigned further down.
        // LiveData only delivers values once the view lifecycle is started, which happens after
        // this method returns.
        viewModel.reasonDetailData().observe(viewLifecycleOwner) {
            styleAdapter.setReasonDetail(it)
        }

        viewModel.reasonDetailResult().observe(viewLifecycleOwner) {
            val hasResumed = viewModel.shouldReload()
            // Success hides the panel. A NoError shows it only when a reload is due and every
            // required result is a network failure. Any other state leaves the visibility as it
            // is.
            when (it) {
                is Success -> {
                    networkErrorLayout.visibility = View.GONE
                }
                is NoError -> {
                    if (hasResumed && isDataReady()) {
                        networkErrorLayout.visibility = View.VISIBLE
                    } else {
                        networkErrorLayout.visibility = View.GONE
                        // Errors that are not network failures are reported once and then cleared.
                        // Network failures stay stored because isDataReady reads them later.
                        if (!it.isNetworkFailure()) {
                            handleRequestError(this, it)
                            viewModel.clearReasonDetailResult()
                        }
                    }
                }
            }
        }

        viewModel.superCalcDetailData().observe(viewLifecycleOwner) {
            styleAdapter.setSuperCalcDetail(it)
        }

        // Handled the same way as the reason result, so either stream can show or hide the shared
        // error panel.
        viewModel.superCalcDetailResult().observe(viewLifecycleOwner) {
            val hasResumed = viewModel.shouldReload()
            when (it) {
                is Success -> {
                    networkErrorLayout.visibility = View.GONE
                }
                is NoError -> {
                    if (hasResumed && isDataReady()) {
                        networkErrorLayout.visibility = View.VISIBLE
                    } else {
                        networkErrorLayout.visibility = View.GONE
                        if (!it.isNetworkFailure()) {
                            handleRequestError(this, it)
                            viewModel.clearSuperCalcDetailResult()
                        }
                    }
                }
            }
        }

        identityViewModel.identityState().observe(viewLifecycleOwner) {
            // A null state is ignored; loading starts only when both mode and state equal 1.
            if (it?.mode == 1 && it.state == 1) {
                viewModel.loadData()
            }
        }

        recyclerView = view.findViewById(R.id.rv_reason_detail_style)
        networkErrorLayout = view.findViewById(R.id.cl_network_error)
        // The adapter calls back into showIdentityHintDialog; the argument passed is the
        // correction property, not the parsed navigation argument.
        styleAdapter = ReasonDetailStyleAdapter(correction) {
            showIdentityHintDialog()
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The shared pool is attached before the adapter is set on the list.
        attachRecycledViewPool(recyclerView)
        recyclerView.adapter = styleAdapter

        networkErrorLayout.setOnClickListener(OnViewClickListener {
            // Retrying calls loadData without an argument, unlike the onResume reload.
            viewModel.loadData()
        })
    }
}
