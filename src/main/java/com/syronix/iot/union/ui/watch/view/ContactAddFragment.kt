/*
 * Drives a screen for adding a contact to a child's device: a nickname, a phone number and an
 * optional short number, which are then submitted. Every edit goes through applyToState, which
 * mutates the view model's PersonInfo and assigns it back, so the personInfo observer redraws all
 * rows and the save button. The nickname comes from a picker screen through the shared view
 * model's captionFlow, and the avatar comes through avatarUrlFlow. The phone and short number come
 * from edit dialogs. Submitting calls addContactPerson with the ids read from the arguments, and
 * on success signals the shared view model and goes back.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.device.config.getDeviceForChildPair
import app.device.config.isSeriesWType
import app.net.model.ApiResult
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast
import app.dialog.action.EditNameBtn
import watch.contact.avatar.observeScheduleNetError
import watch.contact.avatar.openFragmentWithAnimation
import watch.contact.avatar.setEnabledStyle
import watch.contact.avatar.setTextOrHint
import watch.contact.avatar.setVisibleOrGone
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentContactAddBinding
import com.syronix.iot.union.ui.dialog.EditTextDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactAddViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactAddFragment : BaseFragment() {

    /**
     * Holds the PersonInfo being edited and is scoped to this fragment, unlike the shared view
     * model below.
     */
    private val contactAddViewModel by viewModel<ContactAddViewModel>()
    /**
     * Shared with other screens through the host activity; its flows bring in the picked nickname
     * and avatar and carry out the save signal.
     */
    private val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()
    /**
     * Null until onCreateView; every access uses ?., so calls made without a view do nothing.
     */
    private var binding: FragmentContactAddBinding? = null
    /**
     * Last nickname picked, passed to the picker as last_select_name whenever it is reopened.
     */
    private var selectedName:String? = null
    /**
     * Read from the arguments in onViewCreated; a missing key leaves 0, and that value is then
     * sent to the picker, the device lookup and addContactPerson.
     */
    private var childId:Long = 0
    private var deviceId:Long = 0

    override fun isStatusBarPaddingEnabled(): Boolean = false

    override fun getViewLayoutId(): Int = R.layout.fragment_contact_add

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactAddBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            onRootClick(it)
        }
        observeScheduleNetError(this, contactAddViewModel)
        childId = arguments?.getLong("childId") ?: 0
        deviceId = arguments?.getLong("deviceId") ?: 0
        view.findViewById<TextView>(R.id.tv_title).text = "添加联系人"
        view.findViewById<View>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        // All rendering comes from this observer, including renders triggered by applyToState.
        contactAddViewModel.personInfo.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
        setUpViewClick()
        // Collection runs in the view's lifecycle scope, so it ends when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            contactSignalViewModel.avatarUrlFlow.collect {
                applyToState {
                    // A null state ignores the avatar.
                    this?.avatar = it
                }
            }
        }
    }

    // Consumes clicks on the page background
    private fun onRootClick(view: View) {

    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onStateChanged(newState: ContactAddViewModel.PersonInfo) {
        renderState(newState)
    }

    private fun renderState(newState: ContactAddViewModel.PersonInfo) {
        binding?.firstContactPersonText?.valueText?.setTextOrHint(newState.name, "选择昵称")
        binding?.firstContactPersonText?.titleText?.text = "昵称"
        binding?.secondContactPersonText?.valueText?.setTextOrHint(newState.phoneNumber, "填写手机号")
        binding?.secondContactPersonText?.titleText?.text = "手机号码"

        // Example: a shortNumber of null or "" shows the add row and hides the third row; "123"
        // hides the add row and shows "123" in the third row.
        val shouldShowAddShortNumberButton = newState.shortNumber.isNullOrEmpty()
        binding?.addContactPersonText?.root?.setVisibleOrGone(shouldShowAddShortNumberButton)
        binding?.thirdContactPersonText?.root?.setVisibleOrGone(!shouldShowAddShortNumberButton)
        binding?.thirdContactPersonText?.valueText?.text = newState.shortNumber

        // Save is enabled only when name and phone are both non-empty, so name "Mom" with a null
        // phone leaves it greyed and unclickable. The short number is not checked.
        val needSubmit = arrayOf(
            newState.name,
            newState.phoneNumber,
        ).none { it.isNullOrEmpty() }
        binding?.saveBtn?.setEnabledStyle(needSubmit,R.drawable.bg_add_device_apply_bottom_select,R.color.text_color_white,R.drawable.btn_bg_f4f4f4,R.color.text_color_cbcbcb)
        binding?.saveBtn?.isClickable = needSubmit
    }

    /**
     * Mutates the current PersonInfo in place through the receiver, then assigns the same object
     * back to personInfo so that LiveData notifies the observer and renderState runs. Without that
     * assignment the change would not be shown. If no value is set, the block gets null and its ?.
     * calls do nothing. LiveData values must be set on the main thread, which holds for the
     * lifecycleScope collectors and dialog callbacks used here.
     */
    private fun applyToState(block: ContactAddViewModel.PersonInfo?.() -> Unit) {
        val oldState = contactAddViewModel.personInfo.value
        block.invoke(oldState)
        contactAddViewModel.personInfo.value = contactAddViewModel.personInfo.value
    }

    fun setSelectedName(name: String){
        selectedName = name
    }
    fun getSelectedName():String?{
        return selectedName
    }

    private fun setUpViewClick() {
        binding?.secondContactPersonText?.root?.setOnClickListener { onPhoneClick(it) }
        // Opens the name picker through the parent fragment with the child id and the last pick;
        // nothing opens if there is no parent fragment.
        binding?.firstContactPersonText?.root?.setOnClickListener(ThrottledClickListener{
            this.parentFragment?.openFragmentWithAnimation(
                ContactSelectNameFragment(),Bundle().apply {
                    putLong("childId",childId)
                    putString("last_select_name",getSelectedName())
                }
            )
        })
        // One listener serves both the add row and the filled row, so either row opens the same
        // short-number dialog.
        val onShortNumberClick = View.OnClickListener {
            onShortNumberClick(it)
        }
        binding?.thirdContactPersonText?.titleText?.text = "短号/亲情号"
        binding?.thirdContactPersonText?.root?.setOnClickListener(onShortNumberClick)
        binding?.addContactPersonText?.root?.setOnClickListener(onShortNumberClick)
        // When isSeriesWType is true for the child/device pair, contentLayout is hidden.
        var isSeriesW=isSeriesWType(getDeviceForChildPair(childId to deviceId))
        binding?.contentLayout?.setVisibility(if(isSeriesW) View.GONE else View.VISIBLE)

        viewLifecycleOwner.lifecycleScope.launch {
            // The picker's choice arrives here and sets both the state's name and selectedName.
            // selectedName is updated even when the state is null.
            contactSignalViewModel.captionFlow.collect {
                applyToState {
                    this?.name = it
                    setSelectedName(it)
                }
            }
        }
        binding?.saveBtn?.setOnClickListener(::onSubmitClick)

    }

    private fun onSubmitClick(view: View) {
        // On Success, "ok" is emitted on textFlow for listeners on the shared view model and the
        // screen closes. On Failure a toast is shown. Any other result type does neither.
        contactAddViewModel.viewModelScope.launch {
            val result = contactAddViewModel.addContactPerson(childId,deviceId)
            val isSucceed = result is ApiResult.Success
            if(isSucceed){
                contactSignalViewModel.textFlow.tryEmit("ok")
                parentFragmentManager.popBackStack()
            }else if(result is ApiResult.Failure){
                showErrorToast(result)
            }
            // Tracked for every outcome: "1" on success, "2" for failure or any other result.
            EventTracker.trackEvent("FDG_001", "result_type", if (isSucceed) "1" else "2")
        }
    }

    private fun onPhoneClick(view: View) {
        // The current phone number fills the dialog, and a confirmed non-empty entry replaces it.
        showEditDialog(
            title = "填写手机号",
            subtitle = "",
            hint = "请输入手机号",
            tips = "号码不能为空",
            inputType = 1,
            maxLength = 20,
            name = contactAddViewModel.personInfo.value?.phoneNumber,
            function = {
                applyToState {
                    this?.phoneNumber = it
                }
            }
        )
    }

    private fun onShortNumberClick(view: View) {
        // Same dialog as the phone row plus a subtitle; the value stays optional because
        // needSubmit ignores it.
        showEditDialog(
            title = "添加短号/亲情号",
            subtitle = "有开通此类套餐的请填写",
            hint = "请输入号码",
            tips = "号码不能为空",
            inputType = 1,
            maxLength = 20,
            name = contactAddViewModel.personInfo.value?.shortNumber,
            function = {
            applyToState {
                this?.shortNumber = it
            }
        })
    }

    /**
     * Builds and shows an EditTextDialogFragment; allowEmpty defaults to false and no caller here
     * changes it.
     */
    private fun showEditDialog(
        title: String,
        subtitle: String,
        hint: String,
        tips: String,
        inputType: Int,
        maxLength: Int,
        name: String?,
        allowEmpty: Boolean = false,
        function: (content: String) -> Unit,
    ) {
        EditTextDialogFragment.Builder().apply {
            setTitle(title)
            setHint(hint)
            // A null current value opens the dialog with an empty field.
            setName(name.orEmpty())
            setTips(tips)
            setBtnName(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setAllowEmpty(allowEmpty)
            setAction {
                when (it) {
                    is EditNameBtn -> {
                        // Empty text is dropped, so a confirmed blank entry never clears a field.
                        // Actions other than EditNameBtn are ignored.
                        if (!it.txt.isNullOrEmpty()) {
                            function.invoke(it.txt.orEmpty())
                        }
                    }
                }
            }
            setSubtitle(subtitle)
            setInputType(inputType)
            setMaxLength(maxLength)
            build().tryShowFragment(this@ContactAddFragment)
        }
    }
}
