/*
 * Shows the user's feedback list with an empty-state placeholder. On view creation it binds the
 * views and adapter, subscribes to the view model's feedback LiveData, and only then asks the view
 * model to load the list. A non-empty emission replaces the adapter data and hides the
 * placeholder. A null or empty emission shows the placeholder, unless the view model's
 * refreshEnabled flag is set, which suppresses that one result.
 */
package com.syronix.iot.union.ui.feedback.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.navigateBack
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.feedback.adapter.FeedbackListAdapter
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedBackListFragment : BaseFragment() {

    val viewModel: FeedBackListViewModel by viewModel()
    lateinit var ivBack: ImageView

    lateinit var rcFeedbackList: RecyclerView

    lateinit var listAdapter: FeedbackListAdapter
    lateinit var noDataView: RelativeLayout

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_feed_back_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeData, because the observer touches the lateinit listAdapter and
        // noDataView.
        initView(view)
        observeData()
        // The observer is already registered when this runs, so the first result the request
        // produces reaches it.
        viewModel.requestFeedbackList()
    }

    fun observeData() {
        viewModel.feedBackLiveData.observe(viewLifecycleOwner) {
            if (null != it && it.isNotEmpty()) {
                listAdapter.updateData(it)
                noDataView.visibility = View.GONE
            } else if (viewModel.refreshEnabled) {
                viewModel.refreshEnabled = false
            } else {
                noDataView.visibility = View.VISIBLE
            }

        }

    }

    fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        rcFeedbackList = view.findViewById(R.id.rc_feedback_list)
        noDataView = view.findViewById(R.id.rl_no_data_view)
        noDataView.visibility = View.GONE //默认先隐藏

        listAdapter = FeedbackListAdapter()
        rcFeedbackList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rcFeedbackList.adapter = listAdapter

        // Context.getColor(int) exists only from API 23 (M); on older devices the placeholder
        // keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.also {
                noDataView.setBackgroundColor(it.getColor(R.color.fragment_background_color_f8f8f8))
            }
        }


        ivBack.setOnClickListener {
            this@FeedBackListFragment.navigateBack()
        }

    }




}
