/*
 * Drives the screen where a user asks a device's administrator for authorization while binding: it
 * shows the device, the administrator and the child profiles from the check result, and sends an
 * apply request for one child with a relationship. onViewCreated must read the arguments, then
 * call initView, then observeViewModels, then renderContent, because rendering writes through the
 * view fields that initView fills. The chosen relationship comes back from another page through
 * the shared relationship view model. The apply button is enabled only while the relationship text
 * is non-empty, and the apply result decides whether the screen simply closes or also opens the
 * QR-type page.
 */
package com.syronix.iot.union.ui.garvavia.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AddDeviceApplyData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.ui.lanletia.LanleTiaFragmentArgs
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import com.syronix.iot.union.ui.garvavia.adapter.ApplyChildListAdapter
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description 扫描绑定中申请授权页面
 */
class AddDeviceApplyAuthorizeFragment : BaseFragment() {

    /**
     * Typed arguments that onApplyResult reads only to rebuild the QR-type destination when the
     * apply status is not 1.
     */
    val navArgs by navArgs<LanleTiaFragmentArgs>()
    /**
     * deviceName and deviceProfile come from raw bundle keys in onViewCreated, not from navArgs.
     */
    var deviceName: String? = null
    var deviceProfile: String? = null
    /**
     * Activity-scoped, so the relationship page can post its selection back to this fragment.
     */
    val relationshipViewModel by sharedViewModel<SelectRelationshipSharedViewModel>()
    val applyViewModel by viewModel<AddDeviceApplyViewModel>()

    var relationshipLayout: RelativeLayout? = null
    var applyButton: TextView? = null

    var childAdapter: ApplyChildListAdapter? = null
    /**
     * Defaults to the first child profile. It stays null when there are no profiles, and then the
     * relationship click only shows a toast and apply does nothing.
     */
    var selectedChild: Child? = null
    var selectUserLayout: LinearLayout? = null
    var currentUserLayout: RelativeLayout? = null

    var bindCheckData: LanleTiaCheckRespData? = null
    var deviceTitle : TextView? = null
    var headImage : ImageView? = null
    var manager : TextView? = null
    var nickname : TextView? = null
    var relationship : TextView? = null
    var childRecycler : RecyclerView?= null

    /**
     * Click handlers are bound by function reference, and every later write goes through these
     * nullable fields.
     */
    fun initView(view: View) {

        deviceTitle = view.findViewById(R.id.tv_device_title)
        headImage = view.findViewById(R.id.iv_head)
        manager = view.findViewById(R.id.tv_manager)
        nickname = view.findViewById(R.id.tv_nickname)
        relationship = view.findViewById(R.id.tv_relationship)
        childRecycler = view.findViewById(R.id.rl_child)

        currentUserLayout = view.findViewById(R.id.rl_current_user)
        selectUserLayout = view.findViewById(R.id.rl_select_user)

        applyButton = view.findViewById(R.id.tv_apply)
        relationshipLayout = view.findViewById(R.id.rl_relationship)
        relationshipLayout?.setOnClickListener(::onRelationshipClick)
        view.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(::onBackClick)
        applyButton?.setOnClickListener(::onApplyClick)
    }

    // 列表和关系都从入参拿
    fun renderContent() {
        ImageLoaderUtils.loadImage(context, deviceProfile, headImage)
        deviceTitle?.text = deviceName
        // Shows the phone with the role in brackets, for example phone "123" and role "Owner" give
        // "123(Owner)".
        manager?.text = bindCheckData?.adminProfile?.phone + "(" + bindCheckData?.adminProfile?.roleName + ")"
        // Starts disabled, because no relationship has been chosen yet.
        updateApplyButton("")

        // The adapter is created once and reused if renderContent runs again.
        if (childAdapter == null) {
            childAdapter = ApplyChildListAdapter(R.layout.item_add_device_appy)

        }
        childRecycler?.layoutManager = LinearLayoutManager(attachedContext, RecyclerView.HORIZONTAL, false)
        childRecycler?.adapter = childAdapter
        // Keeps an existing choice and falls back to the first profile only when none is set.
        if(selectedChild == null){
            selectedChild = bindCheckData?.childProfiles?.getOrNull(0)
        }
        // 检查childProfiles的大小
        val size = bindCheckData?.childProfiles?.size ?: 0

        // Zero or one profile shows the single current-user row with the first child's name. Two
        // or more show the horizontal picker, so three profiles give three items.
        if (size <= 1){
            selectUserLayout?.hide()
            currentUserLayout?.show()
            nickname?.text = bindCheckData?.childProfiles?.getOrNull(0)?.name
        }else{
            selectUserLayout?.show()
            currentUserLayout?.hide()
            val list = bindCheckData?.childProfiles?: ArrayList<Child>()
            childAdapter?.setList(list)

        }
        // A tap stores the child, marks its id in the adapter, and copies a non-empty roleName
        // into the relationship text. It then re-evaluates the button from that text.
        childAdapter?.setOnItemClickListener { adapter, view, position ->
            selectedChild = bindCheckData?.childProfiles?.get(position)
            bindCheckData?.childProfiles?.get(position)?.apply {
                childId?.let { childAdapter?.setSelectedChildId(it.toLong()) }
            }
            if(selectedChild?.roleName.isNullOrEmpty().not()){
                relationship?.text = selectedChild?.roleName.toString()
            }
            updateApplyButton(relationship?.text.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceName = arguments?.getString("deviceName")
        deviceProfile = arguments?.getString("deviceProfile")
        // The "lanleTiaCheckRespData" argument is required: the non-null cast throws if it is
        // missing or of another type.
        bindCheckData = arguments?.getSerializable("lanleTiaCheckRespData") as LanleTiaCheckRespData
        initView(view)
        observeViewModels()
        renderContent()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_add_device_apply_authorize
    }

    fun observeViewModels() {
        // Uses the view lifecycle, so updates stop once the view is destroyed.
        relationshipViewModel.selection.observe(viewLifecycleOwner) { selection ->
            onRelationshipChanged(selection)
        }
        applyViewModel.applyDataLiveData.observe(viewLifecycleOwner) { data ->
            onApplyResult(data)
        }
        applyViewModel.resultLiveData.observe(viewLifecycleOwner, ::onMessageEvent)
    }

    /**
     * Only pairs whose first value is 1 are handled, which is the tag onRelationshipClick sends. A
     * blank second value keeps the current text, but the button is still refreshed, and the
     * selection is cleared after handling.
     */
    fun onRelationshipChanged(pair: Pair<Int, String?>?) {
        pair?.apply {
            if (first == 1) {
                if (second.isNullOrEmpty().not()) {
                    relationship?.text = second?.trim()
                }
                updateApplyButton(relationship?.text.toString())
                relationshipViewModel.clearSelection()
            }
        }
    }

    /**
     * Null data is ignored. Status 1 shows a success toast and closes the screen. Any other status
     * closes it and opens the QR-type page with bindStatus 2 and the original scan arguments.
     */
    fun onApplyResult(data: AddDeviceApplyData?) {
        if (null == data) {
            return
        }
        if (data.status == 1) {
            showShortToast("申请成功等待对方同意")
            navigateBack()
        } else {
            // Popping first makes the QR-type page replace this screen instead of stacking on top
            // of it.
            navigateBack()
            navigateWithAnim(directions= AppDirections.qrTypeAction(bindStatus = 2,
                bindTips = navArgs.bindtips,
                qrcode = navArgs.qrcode,
                qrcodeType = navArgs.qrcodeType,
                deviceProfile = navArgs.deviceProfile,
                deviceName = navArgs.deviceName,
                deviceType = navArgs.deviceType ,
                deviceSeries = navArgs.deviceSeries
            ))
        }
    }

    fun onMessageEvent(message:ApiResult.Failure){
        showErrorToast(message)
    }

    /**
     * Sends the selected child, the current relationship text and tag 1, which
     * onRelationshipChanged expects on return.
     */
    fun onRelationshipClick(view: View) {
        // 调用跳转到选择用户idID和关系的页面
        if (selectedChild != null) {
            navigateWithAnim(
                directions= AppDirections.relationshipAction(
                    selectedChild!!,
                    relationship?.text.toString(),
                    1
                )
            )
        } else {
            showShortToast("选择要申请的孩子信息")
        }
    }

    fun onBackClick(view: View) {
        navigateBack()
    }

    /**
     * Calls the API only when a child is selected, the relationship text is non-empty and childId
     * is non-null. Otherwise the tap does nothing.
     */
    fun onApplyClick(view: View) {
        // 先确保关系不为空，然后获取childID，调用接口
        selectedChild?.apply {
            if( relationship?.text.toString().isNotEmpty()){
                childId?.let { applyViewModel.applyDevice(it.toLong(), relationship?.text.toString()) }
            }
        }
    }

    /**
     * Non-empty text gives white text, the selected background and a clickable button. Empty text
     * gives grey text, the normal background and a non-clickable button.
     */
    fun updateApplyButton(text: String) {
        if (text.isNotEmpty()) {
            applyButton?.setTextColor(ContextCompat.getColor(applyButton!!.context, com.baidu.netdisk.R.color.white))
            applyButton?.setBackgroundResource(R.drawable.bg_add_device_apply_bottom_select)
            applyButton?.isClickable = true
        } else {
            applyButton?.setTextColor(
                ContextCompat.getColor(
                    applyButton!!.context,
                    R.color.text_color_cccccc
                )
            )
            applyButton?.setBackgroundResource(R.drawable.bg_add_device_apply_bottom_nomal)
            applyButton?.isClickable = false
        }
    }
}
