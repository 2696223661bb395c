/*
 * Shows a child's emergency contacts for one device and lets the user choose which one is set,
 * then reports that choice when the screen goes away. onViewCreated binds the views, subscribes to
 * the view model's two LiveData streams, wires the back and refresh clicks and then starts
 * loading. The contact list arrives on the first stream and refills the list shared with the
 * adapter. Picking a row sends an update request, and the result on the second stream rewrites
 * each contact's emergencyType in place and records the chosen name. One overlay container serves
 * both the offline state and the server-error state.
 */
package com.syronix.iot.union.ui.emergency

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.device.config.getDeviceForChildPair
import app.device.config.isSeriesWType
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import app.util2.gone
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.EmergencyContact
import com.syronix.iot.union.ui.emergency.adapter.EmergencyContactAdapter
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetEmergencyContactFragment : BaseFragment() {

    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private lateinit var adapter: EmergencyContactAdapter
    private val navArgs by navArgs<SetEmergencyContactFragmentArgs>()
    private lateinit var rvEmergency: RecyclerView
    private lateinit var clLoading: ShadowConstraintLayout
    private lateinit var ivLoading: ImageView
    private lateinit var tvRefresh: TextView
    private lateinit var tvNoNetwork: TextView
    private lateinit var ivNoNetwork: ImageView
    private lateinit var clNoNetwork: LinearLayoutCompat
    private val viewModel:EmergencyContactViewModel by viewModel()
    /**
     * Holds the name from the latest successful update. It stays empty until an update succeeds,
     * which decides whether onDestroy posts anything.
     */
    private var emergencyContactName = ""

    /**
     * Single backing list handed to the adapter. The observers clear it, refill it and mutate it,
     * then notify the adapter.
     */
    private val contactsLazy by lazy {
        arrayListOf<EmergencyContact>()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_set_emergency_contact
    }

    /**
     * Runs on every initData call, so a refresh builds a new adapter over the same backing list
     * and hides the list until data arrives.
     */
    private fun initRecyclerView(){
        val layoutManager = LinearLayoutManager(context)
        // Row titles are shown unless the device looked up from the child and device ids reports
        // isSeriesWType.
        val showTitle = !getDeviceForChildPair(navArgs.childId to navArgs.deviceId).isSeriesWType()
        // The callback receives the contact the user picked. The loading overlay stays up until
        // the update stream reports back.
        adapter = EmergencyContactAdapter(context, contactsLazy,showTitle){
            showLoading()
            viewModel.updateEmergencyContact(it, navArgs.deviceId, navArgs.childId)
        }
        rvEmergency.adapter = adapter
        rvEmergency.layoutManager = layoutManager
        rvEmergency.gone()
    }

    private fun observeViewModel(){
        viewModel.emergencyContactList.observe(viewLifecycleOwner, {
            hideLoading()
            if (it.isNullOrEmpty()){ // 服务器异常或者数据为空
                showServerError()
            }else{
                Logger2.i(TAG,it.toString())
                rvEmergency.show()
                contactsLazy.clear()
                // Null entries in the response are dropped before the in-place refill.
                contactsLazy.addAll(it.filterNotNull())
                adapter.notifyDataSetChanged()
            }
        })
        // the update result carries the id of the contact that was set
        viewModel.updateEmergencyContact.observe(viewLifecycleOwner, {
            hideLoading()
            // A null result counts as 0, so null, 0 or any negative id goes to onUpdateFailed. For
            // example, 17 succeeds and -1 fails.
            if ((it ?: 0) > 0){
                onUpdateSuccess(it)
                Logger2.i(TAG, "修改紧急联系人成功")
            }else{
                onUpdateFailed(it)
                Logger2.i(TAG, "修改紧急联系人失败")
            }
        })
    }

    private fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        backView = view.findViewById(R.id.iv_back)
        rvEmergency = view.findViewById(R.id.rv_emergency)
        clLoading = view.findViewById(R.id.cl_loading)
        ivLoading = view.findViewById(R.id.iv_loading)
        clNoNetwork = view.findViewById(R.id.cl_no_network)
        tvRefresh = view.findViewById(R.id.tv_refresh)
        tvNoNetwork = view.findViewById(R.id.tv_no_network)
        ivNoNetwork = view.findViewById(R.id.iv_no_network)
        titleView.text = getString(R.string.set_emergency_contact)
    }

    private fun bindClickEvents(){
        backView.setOnClickListener(ThrottledClickListener{
            findNavController().navigateUp()
        })
        tvRefresh.setOnClickListener(ThrottledClickListener {
            initData()
        })
    }

    private fun initData(){
        initRecyclerView()
        // With no connection no request is made, and the offline overlay stays until the user taps
        // refresh.
        if (!NetworkHelper.isConnected(requireContext())){ //展示无网页面
            showNoNetWork()
        }else{
            clNoNetwork.gone()
            loadContacts()
        }
    }

    private fun loadContacts(){
        showLoading()
        viewModel.getEmergencyContactList(navArgs.childId)
    }

    /**
     * initView must run first because the later steps use the lateinit views. Observers are
     * attached before initData so the first list result is delivered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        bindClickEvents()
        initData()
    }

    override fun onDestroy() {
        // Posts only after a successful update has stored a name. The post happens when the
        // fragment itself is destroyed, not when its view is.
        if (!TextUtils.isEmpty(emergencyContactName)){
            EventBus.get("emergency_contact", String::class.java).post(emergencyContactName)
        }
        super.onDestroy()
    }

    /**
     * Loaded once on first use and reused by each showLoading call.
     */
    private val loadingAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    private fun showLoading(){
        clLoading.show()
        loadingAnimation?.let {
            ivLoading.startAnimation(it)
        }
    }

    private fun hideLoading(){
        clLoading.gone()
        ivLoading.clearAnimation()
    }

    private fun onUpdateFailed(it: Long?){
        // Contacts keep their previous emergencyType values, and the list is redrawn from them.
        adapter.notifyDataSetChanged()
        showShortToast(R.string.set_emergency_contact_fail)
    }

    private fun onUpdateSuccess(contactId: Long?){
        // The contact whose id matches gets emergencyType 2 and its name is kept, and every other
        // contact gets 1. With contacts 5 and 9 and result 9, contact 9 becomes 2 and contact 5
        // becomes 1. If no id matches, all become 1 and the stored name stays unchanged.
        contactsLazy.forEach {
            if (it.id == contactId){
                emergencyContactName = it.name
                it.emergencyType = 2
            }else{
                it.emergencyType = 1
            }
        }
        adapter.notifyDataSetChanged()
        // The success message depends on the same device check used in initRecyclerView.
        if (getDeviceForChildPair(navArgs.childId to navArgs.deviceId).isSeriesWType()){
            showShortToast(R.string.set_emergency_contact_success_for_zpl04)
        }else{
            showShortToast(R.string.set_emergency_contact_success)
        }
    }

    private fun showNoNetWork(){
        clNoNetwork.show()
        tvNoNetwork.text = getString(R.string.app_device_net_error)
        ivNoNetwork.setImageResource(R.drawable.iv_no_network)
        rvEmergency.gone()
    }

    /**
     * Reuses the offline overlay with different text and a different icon. The text here is a
     * fixed literal, not a string resource.
     */
    private fun showServerError(){
        clNoNetwork.show()
        tvNoNetwork.text = "服务器异常"
        ivNoNetwork.setImageResource(R.drawable.ic_server_error)
        rvEmergency.gone()
    }

    companion object {
        private val TAG = SetEmergencyContactFragment::class.java.simpleName
    }
}
