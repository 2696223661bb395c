/*
 * Shows the apps of one device, whose id comes from the navigation arguments, and lets the user
 * open one for editing. onViewCreated binds the views, builds the adapter over the shared
 * mAppManagerList, subscribes to the view model's LiveData, wires listeners and then calls
 * initData, which checks the network and starts the load. The observer hides the spinner and swaps
 * between the no-data panel and the list. A row tap records the item and its position and opens
 * EditAppActivity for a result. onActivityResult copies the returned status into that item and
 * redraws only that row.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watchmanager.appmanager.adapter.AppManagerAdapter
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.extensions.showFragmentToast
import app.network.NetworkHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppManagerFragment : BaseFragment() {

    private val args by navArgs<AppManagerFragmentArgs>()

    private val viewModel: AppManagerViewModel by viewModel()
    /**
     * The adapter holds this same instance, so the observer edits it in place and never replaces
     * it.
     */
    private val mAppManagerList: ArrayList<AppManager> by lazy { arrayListOf<AppManager>() }
    /**
     * Loaded on the first showLoading call, using the context attached at that moment.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.buffering
        )
    }

    /**
     * Set by the adapter's click callback together with position, and read back in
     * onActivityResult to find the edited row.
     */
    private var appManager: AppManager? = null
    private var position: Int = 0

    lateinit var mClLoading: ShadowConstraintLayout
    lateinit var mIvLoading: ImageView
    lateinit var mTitle: TextView
    lateinit var mBack: ImageView
    lateinit var mRvAppManager: RecyclerView
    lateinit var mClNoNetwork: LinearLayoutCompat
    lateinit var mTvRefresh: TextView
    lateinit var mClNoData: ConstraintLayout
    lateinit var mAdapter: AppManagerAdapter

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_app_manager
    }

    /**
     * When online, both error panels are hidden and the load starts, and the list only appears
     * once the observer fires. When offline, only the no-network panel shows and no request is
     * made.
     */
    fun initData() {
        val isConnected = NetworkHelper.isConnected(requireContext())
        if (!isConnected) {
            show(mClNoNetwork)
            hide(mRvAppManager)
            hide(mClNoData)
        } else {
            hide(mClNoNetwork)
            hide(mClNoData)
            loadDataFromServer()
        }
    }

    fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mRvAppManager = view.findViewById(R.id.rv_app_manager)
        mClNoNetwork = view.findViewById(R.id.cl_no_network)
        mTvRefresh = view.findViewById(R.id.tv_refresh)
        mClNoData = view.findViewById(R.id.cl_no_data)

        mTitle.text = getString(R.string.app_manager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent or a missing "status" extra is read as 0.
        val canUse = data?.getIntExtra("status", 0) ?: 0
        appManager?.apply {
            // A row is redrawn only when the value really differs. For example, an item with
            // canUse 1 and a returned status of 0 becomes 0, and then notifyItemChanged(position)
            // runs.
            val unchanged = this.canUse == canUse
            if (!unchanged) {
                this.canUse = canUse
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first, because every later step touches the lateinit views it assigns. The
        // observer is also registered before initData, so the response is not missed.
        initView(view)
        initRecyclerView()
        observeViewModel()
        initListeners()
        initData()
    }

    fun showLoading() {
        show(mClLoading)
        loadingAnimation?.let {
            mIvLoading.startAnimation(it)
        }
    }

    private fun hideLoading() {
        hide(mClLoading)
        mIvLoading.clearAnimation()
    }

    private fun initListeners() {
        mBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        mTvRefresh.setOnClickListener(ThrottledClickListener {
            // The network is checked again on each tap. When offline, only a toast appears and the
            // panels stay as they are.
            if (NetworkHelper.isConnected(requireContext())) {
                loadDataFromServer()
            } else {
                showFragmentToast(
                    this,
                    requireContext().resources.getString(R.string.app_net_error_toast)
                )
            }
        })
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.appManagerData.observe(viewLifecycleOwner) { it ->
            hideLoading()
            // A null or empty result shows the no-data panel instead of the list.
            if (it.isNullOrEmpty()) {
                show(mClNoData)
                hide(mRvAppManager)
                hide(mClNoNetwork)
            } else {
                Logger2.log(TAG, it.toString())
                hide(mClNoData)
                hide(mClNoNetwork)
                show(mRvAppManager)

                // Clearing and refilling keeps the same list instance that the adapter was built
                // with.
                mAppManagerList.clear()
                mAppManagerList.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initRecyclerView() {
        // The tapped item and its index are stored before launching, so the result can be matched
        // to them later. The request code is 1.
        mAdapter = AppManagerAdapter(mAppManagerList) { am, position ->
            this.position = position
            this.appManager = am

            val intent = Intent(context, EditAppActivity::class.java)
            intent.putExtra("app", am)
            intent.putExtra("device_id", args.deviceId)
            startActivityForResult(intent, 1)
        }
        val manager = LinearLayoutManager(context)
        mRvAppManager.adapter = mAdapter
        mRvAppManager.layoutManager = manager
    }

    private fun loadDataFromServer() {
        // The spinner stays until the observer receives data and calls hideLoading.
        showLoading()
        viewModel.loadAppManager(args.deviceId)
    }

    companion object {
        /**
         * Used as the log tag when the observer logs the loaded list.
         */
        val TAG: String = AppManagerFragment::class.java.simpleName
    }
}
