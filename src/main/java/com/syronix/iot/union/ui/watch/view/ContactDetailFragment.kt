/*
 * Shows one contact passed in through navigation arguments and lets the user edit its name, phone
 * number, short number and two display switches, or delete it through ContactDetailViewModel.
 * Every edit goes through runWithContactList, which changes the contact held in contactLiveData
 * and posts it again. The LiveData observer then calls editContact with ownerId and memberId and
 * rebinds the views. ContactSignalViewModel is shared with the hosting activity: its avatar and
 * caption flows feed outside edits into the same path, and any emission on countFlow closes this
 * page. ownerId and memberId are assigned in onViewCreated before bindLabels and the observers
 * read them.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.device.config.getDeviceForChildPair
import app.device.config.isSeriesWType
import app.dialog.action.EditNameBtn
import watch.contact.avatar.observeScheduleNetError
import watch.contact.avatar.openFragmentWithAnimation
import watch.contact.avatar.setTopMargin
import app.util2.setVisibleIf
import app.statusbar.StatusBarUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentContactDetailBinding
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.ui.dialog.EditTextDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactDetailViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactDetailFragment : BaseFragment() {

    private val viewModel: ContactDetailViewModel by viewModel()

    /**
     * sharedViewModel gives the instance scoped to the hosting activity, so other fragments that
     * send avatar, caption or count signals reach this page through it.
     */
    private val signalViewModel: ContactSignalViewModel by sharedViewModel()

    private val navArgs: ContactDetailFragmentArgs by navArgs()

    var binding : FragmentContactDetailBinding ?= null

    /**
     * ownerId comes from the childId argument and memberId from deviceId; both stay 0 until
     * onViewCreated assigns them.
     */
    private var ownerId: Long = 0L
    private var memberId: Long = 0L

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_contact_detail
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status bar padding is turned off in isStatusBarPaddingEnabled, so the first child is
        // pushed below the status bar by hand.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(attachedContext)
        (view as ViewGroup)[0].setTopMargin(statusBarHeight)
        // The handler is empty; it only keeps taps on the page background from reaching views
        // underneath.
        view.setOnClickListener { onRootClick(it) }
        observeScheduleNetError(viewModel)
        view.findViewById<TextView>(R.id.tv_title).text = "详情"
        viewModel.contact = navArgs.contact
        // The copy keeps viewModel.contact holding the values it arrived with, while edits go to
        // the LiveData value; refreshPhone and onDeleteClick read the former.
        viewModel.contactLiveData.value = viewModel.contact?.copy()
        ownerId = navArgs.childId
        memberId = navArgs.deviceId
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; any emission leaves this page.
            signalViewModel.countFlow.collect {
                parentFragmentManager.popBackStack()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            signalViewModel.avatarUrlFlow.collect {
                runWithContactList {
                    this?.photo = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            signalViewModel.captionFlow.collect {
                runWithContactList {
                    this?.name = it
                }
            }
        }
        // LiveData sends its current value when the observer becomes active, so editContact also
        // runs once for the initial copy set above. bindContact waits until editContact returns in
        // the same coroutine. The coroutine runs in viewModelScope, so it can finish after the
        // view is gone; binding is reached only through null-safe calls.
        viewModel.contactLiveData.observe(viewLifecycleOwner) { last->
            viewModel.viewModelScope.launch {
                viewModel.editContact(ownerId, memberId, signalViewModel)
                bindContact(last)
            }
        }
        viewModel.state.observe(viewLifecycleOwner) {
            // For this error code, the phone number is restored from the unedited contact after
            // 800 ms.
            if (it.errorCode == 700004) {
                binding?.secondTextItem?.valueText?.postDelayed(
                    {
                        refreshPhone()
                    }, 800
                )
            }
        }
        bindLabels()
        setUpViewEvent()
    }

    // Applies the change to the edited contact and re-posts it so its observers run again
    private fun runWithContactList(function: ContactList?.() -> Unit) {
        // If the LiveData holds null, the lambda receives null, and every caller's this?. call
        // does nothing. Assigning the same object again still notifies observers, because setValue
        // always dispatches.
        viewModel.contactLiveData.value.function()
        viewModel.contactLiveData.value = viewModel.contactLiveData.value
    }

    // Consumes clicks on the page background
    private fun onRootClick(view: View) {
    }

    private fun bindContact(contactList: ContactList) {
        binding?.avatarItem?.tvName?.text = contactList.name
        // Only types 1 and 2 show the role label; any other type hides it and sets empty text.
        binding?.avatarItem?.tvRole?.setVisibleIf(contactList.type in 1..2)
        binding?.avatarItem?.tvRole?.text = when (contactList.type) {
            1 -> "管理员"
            2 -> "绑定者"
            else -> ""
        }
        binding?.firstTextItem?.valueText?.text = contactList.name
        binding?.firstTextItem?.valueText?.setTextColor(attachedContext.resources.getColor(R.color.text_color_141414))
        binding?.secondTextItem?.valueText?.text = contactList.phone
        binding?.secondTextItem?.valueText?.setTextColor(attachedContext.resources.getColor(R.color.text_color_141414))
        binding?.firstAttrItem?.switchDisplay?.isChecked = contactList.phone_display == 1
        binding?.thirdTextItem?.valueText?.text = contactList.short_phone
        binding?.thirdTextItem?.valueText?.setTextColor(attachedContext.resources.getColor(R.color.text_color_141414))
        // Both conditions must hold. For example, short_phone_display = 1 with short_phone = ""
        // leaves the switch unchecked.
        binding?.secondAttrItem?.switchDisplay?.isChecked = contactList.short_phone_display == 1
                && !contactList.short_phone.isNullOrEmpty()
        val avatarUrl = contactList.photo
        // Corner radius is 24 dp converted to pixels, or 1 if the fragment has no activity.
        ImageLoaderUtils.loadRoundedImage(
            activity,
            avatarUrl,
            R.drawable.ic_pid_avatar_default,
            activity?.let { DensityUtils.dp2px(it, 24f) } ?: 1,
            binding?.avatarItem?.ivAvatar
        )
        // With no short number, the switch is disabled and the mask covers it; tapping the mask
        // opens the short-number dialog through onShortPhoneRowClick.
        binding?.secondAttrItem?.viewMask?.setVisibleIf(contactList.short_phone.isNullOrEmpty())
        binding?.secondAttrItem?.switchDisplay?.isEnabled = !contactList.short_phone.isNullOrEmpty()
    }

    /**
     * Changes the text and the edited contact without posting it again, so this does not trigger
     * editContact.
     */
    fun refreshPhone() {
        val contact = viewModel.contact
        binding?.secondTextItem?.valueText?.text = contact?.phone ?: ""
        viewModel.contactLiveData.value?.phone = contact?.phone
    }

    private fun bindLabels() {
        binding?.firstTextItem?.titleText?.text = "昵称"
        binding?.secondTextItem?.titleText?.text = "手机号码"
        binding?.firstAttrItem?.tvTitle?.text = "在通讯录显示"
        binding?.thirdTextItem?.titleText?.text = "短号/亲情号"
        binding?.secondAttrItem?.tvTitle?.text = "在通讯录显示"
        // Reads ownerId and memberId, so it must run after they are assigned. For this device
        // type, the phone display switch and both short-number rows are hidden.
        val isV = getDeviceForChildPair(Pair(ownerId, memberId)).isSeriesWType()
        binding?.firstAttrItem?.root?.visibility = if (isV) View.GONE else View.VISIBLE
        binding?.thirdTextItem?.root?.visibility = if (isV) View.GONE else View.VISIBLE
        binding?.secondAttrItem?.root?.visibility = if (isV) View.GONE else View.VISIBLE
    }

    // Only reacts to switch changes made by the user, not to programmatic ones
    private fun bindSwitch(switch: Switch?, function: (Int) -> Unit) {
        // bindContact sets isChecked from code, which also fires this listener. Checking isPressed
        // skips those calls. Without it, every rebind would post the contact again and start
        // another editContact, in a loop.
        switch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            function.invoke(if (isChecked) 1 else 0)
        }
    }

    private fun setUpViewEvent() {
        view?.findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackClick(it) }
        // Throttled so quick repeated taps do not open the editor twice; the current edited photo
        // URL, or "" when there is none, is passed as "avatar".
        binding?.avatarItem?.root?.setOnClickListener(ThrottledClickListener {
            openFragmentWithAnimation(
                ContactEditAvatarFragment(),
                Bundle().apply {
                    putString("avatar", viewModel.contactLiveData.value?.photo ?: "")
                }
            )
        })
        binding?.firstTextItem?.root?.setOnClickListener {
            onNameClick(it)
        }
        binding?.secondTextItem?.root?.setOnClickListener {
            onPhoneClick(it)
        }
        binding?.thirdTextItem?.root?.setOnClickListener {
            onShortPhoneClick(it)
        }
        binding?.firstAttrItem?.switchDisplay?.let {
            bindSwitch(it) { display ->
                runWithContactList {
                    this?.phone_display = display
                }
            }
        }
        binding?.secondAttrItem?.viewMask?.setOnClickListener {
            onShortPhoneRowClick(it)
        }
        binding?.secondAttrItem?.switchDisplay?.let {
            bindSwitch(it) { display ->
                runWithContactList {
                    this?.short_phone_display = display
                }
            }
        }
        binding?.titleText?.setOnClickListener {
            onDeleteClick(it)
        }
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * Opens the dialog pre-filled with the current edited name (max 10 characters). The confirmed
     * text goes through runWithContactList, so it is saved through the contactLiveData observer.
     */
    private fun onNameClick(view: View) {
        val contact = viewModel.contactLiveData.value
        val curV = contact?.name ?: ""
        showEditDialog(
            subtitle = "",
            hint = "请输入昵称",
            tips = "昵称不能为空",
            inputType = 0,
            maxLength = 10,
            content = curV,
            dialogTitle = "修改昵称"
        ) {
            runWithContactList {
                this?.name = it
            }
        }
    }

    /**
     * Same flow as the name edit, with phone input type 1 and a 20-character limit.
     */
    private fun onPhoneClick(view: View) {
        val contact = viewModel.contactLiveData.value
        val curV = contact?.phone ?: ""
        showEditDialog(
            subtitle = "",
            hint = "请输入手机号",
            tips = "号码不能为空",
            inputType = 1,
            maxLength = 20,
            content = curV,
            dialogTitle = "填写手机号"
        ) {
            runWithContactList {
                this?.phone = it
            }
        }
    }

    /**
     * short_phone may be null here; showEditDialog turns null content into "".
     */
    private fun onShortPhoneClick(view: View) {
        val curV = viewModel.contactLiveData.value
        showEditDialog(
            subtitle = "有开通此类套餐的请填写",
            hint = "请输入号码",
            tips = "号码不能为空",
            inputType = 1,
            maxLength = 20,
            content = curV?.short_phone,
            dialogTitle = "添加短号/亲情号"
        ) {
            runWithContactList {
                this?.short_phone = it
            }
        }
    }

    private fun onShortPhoneRowClick(view: View) {
        binding?.thirdTextItem?.root?.performClick()
    }

    /**
     * The bind check uses the unedited contact. A contact with is_bind == 1 is never deleted from
     * here; only a toast is shown.
     */
    private fun onDeleteClick(view: View) {
        val contact = viewModel.contact
        if (contact?.is_bind == 1) {
            showShortToast("该联系人为绑定成员，需解绑后才可删除")
            return
        }
        viewModel.deleteContact(ownerId, memberId, signalViewModel)
    }

    private fun showEditDialog(
        dialogTitle: String,
        subtitle: String,
        hint: String,
        tips: String,
        inputType: Int,
        maxLength: Int,
        content: String?,
        isIntType: Boolean = false,
        action: (String) -> Unit
    ) {
        // None of the three callers passes isIntType, so empty input stays disallowed for all of
        // them.
        val callDialog = EditTextDialogFragment.Builder().run {
            setTitle(dialogTitle)
            setHint(hint)
            setName(content ?: "")
            setTips(tips)
            setBtnName(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setAllowEmpty(isIntType)
            setAction {
                // Only EditNameBtn events reach the caller's action; a null txt is passed on as
                // "".
                if (it is EditNameBtn) {
                    action.invoke(it.txt ?: "")
                }
            }
            setSubtitle(subtitle)
            setInputType(inputType)
            setMaxLength(maxLength)
            build()
        }
        callDialog.tryShowFragment(this)
    }
}
