/*
 * Lists the contacts that a child's shares go to, and lets the user refresh the list, revoke or
 * transfer a share, or open the send-share screen. ShareContactListViewModel is built for the
 * child from the navigation arguments and drives the screen through LiveData: refresh state, the
 * contact list, whether sending is allowed, revoke results and errors. A transfer starts in a
 * dialog and comes back through the activity-scoped TransferShareContactListViewModel. The
 * adapter's two callbacks route item clicks to the transfer dialog or to the revoke confirmation.
 */
package com.syronix.iot.union.ui.share.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.directions.AppDirections
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateAndPopToGraph
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.share.adapter.ShareContactListAdapter
import com.syronix.iot.union.ui.share.dialogfragment.TransferShareContactListDialogFragment
import com.syronix.iot.union.ui.share.viewmodel.ShareContactListViewModel
import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShareContactListFragment : BaseFragment() {

    private val navArgs by navArgs<ShareContactListFragmentArgs>()

    private val audioCallViewModel: AudioCallViewModel by inject()
    /**
     * Koin passes navArgs.child into the ViewModel's constructor, so each instance serves only the
     * child this screen was opened for.
     */
    private val viewModel: ShareContactListViewModel by viewModel { parametersOf(navArgs.child) }
    /**
     * Scoped to the activity rather than this fragment, so a contact picked on another screen in
     * the same activity is still seen here.
     */
    private val transferViewModel: TransferShareContactListViewModel by sharedViewModel()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var srlShareList: SwipeRefreshLayout
    private lateinit var rvShareList: RecyclerView
    private lateinit var tvSendShare: TextView

    private lateinit var listAdapter: ShareContactListAdapter

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_share_contact_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before findViews, but LiveData only delivers once the view
        // lifecycle is STARTED, so the lateinit views are set by the time any callback runs.
        viewModel.run {
            refreshingLive.observe(viewLifecycleOwner, ::onRefreshStateChanged)
            shareListLive.observe(viewLifecycleOwner, ::onContactsChanged)
            enableSendShareLive.observe(viewLifecycleOwner, ::onSendShareEnabledChanged)
            revokeShareSuccessForOthersLive.observe(viewLifecycleOwner, ::onRetryRequested)
            revokeShareSuccessForSelfLive.observe(viewLifecycleOwner, ::onShareCompleted)
            errorToastLive.observe(viewLifecycleOwner, ::onShareDetailReceived)
        }
        transferViewModel.run {
            selectedContactLive.observe(viewLifecycleOwner, ::onTransferIdChanged)
        }

        findViews(view)
        initView()
    }

    private fun findViews(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        srlShareList = view.findViewById(R.id.srl_share_list)
        rvShareList = view.findViewById(R.id.rv_share_list)
        tvSendShare = view.findViewById(R.id.tv_send_share)
    }

    private fun initView() {
        tvTitle.text = "授权管理"
        // ThrottledClickListener guards the back and send buttons against rapid repeat taps.
        ivBack.setOnClickListener(ThrottledClickListener() {
            navigateBack()
        })

        srlShareList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        // The layout shows the spinner itself on a pull; the fragment only asks the ViewModel to
        // reload.
        srlShareList.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            this.onRefreshRequested()
        })

        // The first callback opens the transfer dialog and the second receives the Contact chosen
        // for revocation.
        listAdapter = ShareContactListAdapter(
            { showTransferShareList() },
            { handleClickRevokeShare(it) }
        )
        rvShareList.run {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = listAdapter
        }
        tvSendShare.setOnClickListener(ThrottledClickListener() {
            // The same child from the navigation arguments is passed on, so the send screen works
            // on the same child.
            navigateWithAnim(AppDirections.ActionGlobalShareSendFragment(navArgs.child))
        })
    }

    private fun onRefreshStateChanged(refreshing: Boolean) {
        // Only turning the spinner off is mirrored here; a true value is ignored.
        if (!refreshing) {
            srlShareList.isRefreshing = false
        }
    }

    private fun onContactsChanged(list: List<Contact>) {
        listAdapter.setContacts(list)
    }

    private fun onSendShareEnabledChanged(enable: Boolean) {
        // GONE rather than INVISIBLE, so the button takes no layout space when sending is not
        // allowed.
        tvSendShare.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun onRefreshRequested() {
        viewModel.refresh()
    }

    private fun onRetryRequested(success: Boolean?) {
        // A null value is ignored; a non-null result is handled once after it is cleared in the
        // ViewModel, and no navigation follows.
        if (success != null) {
            viewModel.clearRevokeShareSuccessForOthers()
        }
    }

    private fun onShareCompleted(success: Boolean?) {
        if (success != null) {
            viewModel.clearRevokeShareSuccessForSelf()
            // Navigates to home and pops back to the graph, so this screen is not reached again
            // with Back.
            navigateAndPopToGraph(AppDirections.homeAction())
        }
    }

    private fun onShareDetailReceived(error: ApiResult.Failure?) {
        if (error != null) {
            viewModel.clearErrorToast()
            showErrorToast2(error)
        }
    }

    /**
     * A non-null id is cleared in the shared ViewModel before transferShare runs, so the same pick
     * is only acted on once.
     */
    private fun onTransferIdChanged(transferId: Long?) {
        if (transferId != null) {
            transferViewModel.clearSelectedContact()
            viewModel.transferShare(transferId)
        }
    }

    private fun showTransferShareList() {
        // If the fragment is detached and activity is null, nothing is shown. A null contact list
        // is sent as an empty list.
        activity?.supportFragmentManager?.let {
            TransferShareContactListDialogFragment.newInstance(viewModel.shareListLive.value.orEmpty())
                .show(it, null)
        }
    }

    private fun handleClickRevokeShare(contact: Contact) {
        // A true flag gives a dialog that names the child and the contact, with null names or
        // phone shown as blank. Any other value, including null, gives the fixed message with the
        // default layout.
        if (viewModel.enableSendShareLive.value == true) {
            val builder = NewNormalDialogFragment.Builder()
            builder.setGravity(Gravity.BOTTOM)
            builder.setLayoutResId(R.layout.dialog_new_fragment_normal)
            builder.setContentText("您要解除${navArgs.child.name ?: ""}与${contact.name ?: ""}(${contact.phone ?: ""})的分享授权吗?")
            builder.setLeftText("取消")
            builder.setRightText("确定")
            builder.setCancelable2(false)
            // Only the right button revokes, using contact.id. The left button just closes the
            // dialog, and outside taps can't close it.
            builder.setClickCallback {
                when (it) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> viewModel.revokeShare(contact.id)
                }
            }
            val dialogFragment = builder.build()
            // The color is set after build. If the content view doesn't exist yet, the safe call
            // makes this do nothing.
            dialogFragment.getContentView()?.setTextColor(
                ContextCompat.getColor(
                    ivBack.context,
                    R.color.text_color_white
                )
            )
            dialogFragment.tryShowFragment(this)
        } else {
            val builder = NewNormalDialogFragment.Builder()
            builder.setGravity(Gravity.BOTTOM)
            builder.setContentText("解除授权后,此用户的学习和设备信息都会消除,此用户也会消除")
            builder.setLeftText("取消")
            builder.setRightText("确定")
            builder.setCancelable2(false)
            builder.setClickCallback {
                when (it) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> viewModel.revokeShare(contact.id)
                }
            }
            builder.build().tryShowFragment(this)
        }
    }
}
