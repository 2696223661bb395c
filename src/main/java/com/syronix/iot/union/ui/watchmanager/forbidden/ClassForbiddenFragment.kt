/*
 * Shows a child device's class-time prohibition settings in a list and sends the user's edits to
 * ClassForbiddenViewModel. Each action checks connectivity, shows the loading overlay, then calls
 * the view model. Observers on the view model's LiveData hide the overlay and pass results to
 * ClassForbiddenAdapter. Adding or editing a period opens EditForbiddenActivity, and the list
 * reloads only when that activity returns a nonzero "edit" extra. The fragment and the adapter
 * share one list, prohibitionTimeList, which is refilled in place on each load.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import app.ui.util2.showShortToastRes
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import com.syronix.iot.union.mid.app_api.bean.ProhibitionTime
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watchmanager.forbidden.adapter.ClassForbiddenAdapter
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClassForbiddenFragment : BaseFragment() {

    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private lateinit var mRvClassForbidden: RecyclerView
    private lateinit var mTvRefresh: TextView
    private lateinit var mTvNoNetwork: TextView
    private lateinit var mIvNoNetwork: ImageView
    private lateinit var mClNoNetwork: LinearLayoutCompat
    private val viewModel: ClassForbiddenViewModel by viewModel()

    private val args: ClassForbiddenFragmentArgs by navArgs()

    private lateinit var mAdapter: ClassForbiddenAdapter

    /**
     * The animation loads lazily on first use, so it needs the fragment to be attached. It is
     * nullable, so showLoading skips the animation when it is null.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }
    
    /**
     * This same instance is handed to the adapter, and renderForbidden clears and refills it
     * rather than replacing it. The add-period limit check reads its size.
     */
    private val prohibitionTimeList: ArrayList<ProhibitionTime> by lazy {
        ArrayList<ProhibitionTime>()
    }

    companion object {
        private val TAG = ClassForbiddenFragment::class.java.simpleName
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_class_forbidden
    }

    private fun initRecyclerView() {
        // Both switch callbacks stop with a toast when there is no connection. Otherwise they
        // start the overlay, which the matching LiveData observer hides.
        mAdapter = ClassForbiddenAdapter(null, prohibitionTimeList,switchClickListener = { type, switchValue ->
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToastRes(this@ClassForbiddenFragment, R.string.net_no_connect)
            } else {
                showLoading()
                viewModel.editCommonSwitch(args.childId, args.deviceId, type, switchValue)
            }
        }, forbiddenSwitchListener = { id, enabled ->
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToastRes(this@ClassForbiddenFragment, R.string.net_no_connect)
            } else {
                showLoading()
                viewModel.setUp(args.childId, args.deviceId, enabled, id)
            }
        }, addForbiddenCallback = {
            if (prohibitionTimeList.size < 5) {
                val intent = Intent(context, EditForbiddenActivity::class.java)
                intent.putExtra("childId", args.childId)
                intent.putExtra("deviceId", args.deviceId)
                // Request code 1 is passed here and in the edit callback, but onActivityResult
                // does not check it.
                startActivityForResult(intent, 1)
            } else {
                showShortToast(this@ClassForbiddenFragment, "已经达到上限")
            }

        }, editForbiddenCallback = { prohibitionTime ->
            val intent = Intent(context, EditForbiddenActivity::class.java)
            intent.putExtra("childId", args.childId)
            intent.putExtra("deviceId", args.deviceId)
            intent.putExtra("prohibitionTime", prohibitionTime)
            startActivityForResult(intent, 1)
        })


        val layoutManager = LinearLayoutManager(context)
        mRvClassForbidden.layoutManager = layoutManager
        mRvClassForbidden.adapter = mAdapter

    }

    private fun requestForbiddenList() {
        showLoading()
        viewModel.getForbidClassInfo(args.childId)
    }

    /**
     * A null result shows the server-error view. A non-null result with no content or no period
     * list returns early from this whole function. In that case the list, the adapter and the
     * visibility are left unchanged, and notifyDataSetChanged is skipped.
     */
    private fun renderForbidden(classForbidden: ClassForbidden?) {
        classForbidden?.also {
            Logger2.logD(TAG, classForbidden.toString())
            // The inline also-lambda means this return exits renderForbidden, not just the lambda.
            val content = (it.classForbiddenResult?.content ?: return)
            val prohibitionTimeListType = (content.prohibitionTimeList ?: return)
            prohibitionTimeList.clear()
            prohibitionTimeListType.forEach {
                prohibitionTimeList.add(it)
            }
            mAdapter.setContent(content)
            mRvClassForbidden.show()
        } ?: run {
            //数据为空的时候显示服务器异常
            showServerError()
            return
        }

        // This runs only after a successful refill.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * This uses the same placeholder views as showNoNetWork but swaps their text and image.
     */
    private fun showServerError() {
        mClNoNetwork.show()
        mTvNoNetwork.text = "服务器异常"
        mIvNoNetwork.setImageResource(R.drawable.ic_server_error)
        mRvClassForbidden.hide()
    }

    /**
     * Called on first display, on the refresh button and after a successful edit. With no
     * connection, only the no-network placeholder is shown and no request is made.
     */
    private fun initData() {
        val context = requireContext()
        if (!NetworkHelper.instance.isConnected(context)) {
            showNoNetWork()
        } else {
            mClNoNetwork.hide()
            requestForbiddenList()
        }
    }

    private fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mRvClassForbidden = view.findViewById(R.id.rv_class_forbidden)
        mClNoNetwork = view.findViewById(R.id.cl_no_network)
        mTvRefresh = view.findViewById(R.id.tv_refresh)
        mTvNoNetwork = view.findViewById(R.id.tv_no_network)
        mIvNoNetwork = view.findViewById(R.id.iv_no_network)
        mTitle.text = getString(R.string.class_forbidden)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing Intent or a missing extra both count as 0, so cancelling the editor does not
        // reload the list.
        val edit = data?.getIntExtra("edit",0) ?: 0
        if (edit != 0) {
            initData()
        }
    }

    /**
     * The call order matters. The lateinit views must be bound before the adapter and listeners
     * use them. The adapter must exist before the observers call it. The first request comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initRecyclerView()
        observeData()
        initEvent()
        initData()
    }

    /**
     * Every request path calls this before hitting the view model, and every observer calls
     * hideLoading first.
     */
    private fun showLoading() {
        mClLoading.show()
        loadingAnimation?.also {
            mIvLoading.startAnimation(it)
        }
    }

    private fun showNoNetWork() {
        mClNoNetwork.show()
        mTvNoNetwork.text = getString(R.string.app_device_net_error)
        mIvNoNetwork.setImageResource(R.drawable.iv_no_network)
        mRvClassForbidden.hide()
    }

    private fun hideLoading() {
        mClLoading.hide()
        mIvLoading.clearAnimation()
    }

    private fun initEvent() {
        mBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        mTvRefresh.setOnClickListener(ThrottledClickListener {
            initData()
        })
    }

    private fun observeData() {
        // A null value is passed on to renderForbidden, which treats it as a server error.
        viewModel.classForbiddenLiveData.observe(viewLifecycleOwner, {
            hideLoading()
            renderForbidden(it)
        })

        viewModel.switchStateLiveData.observe(viewLifecycleOwner, {
            hideLoading()
            // A null value marks failure, but it is still passed to updateContentSwitch.
            if (it == null) {
                showShortToast(this@ClassForbiddenFragment, "修改失败，请稍后重试")
                Logger2.logD(TAG, "修改失败")
            } else {
                Logger2.logD(TAG, "修改成功")
            }
            mAdapter.updateContentSwitch(it)
        })

        viewModel.setUpLiveData.observe(viewLifecycleOwner, { fs ->
            hideLoading()
            // An id of -1 marks a failed change, and the object is still passed to
            // updateForbiddenSwitch.
            if (fs.id == -1L){
                showShortToast(this@ClassForbiddenFragment, "修改失败，请稍后重试")
                Logger2.logD(TAG, "点击禁用时间修改失败")
            }else{
                Logger2.logD(TAG, "点击禁用时间修改成功")
            }
            mAdapter.updateForbiddenSwitch(fs)
        })
    }


}
