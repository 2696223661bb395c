/*
 * Shows a list of relationship names for a child, lets the user pick one or type a custom one, and
 * hands the chosen name back through a view model scoped to the host activity. onViewCreated binds
 * the views, sets up the adapter, starts the observers, reads the arguments and then asks the name
 * view model to fetch. Results arrive through getDefaultIcons into handleState and
 * showRelationships. selectedName holds the current choice: it is set from the argument, from
 * adapter callbacks or from the custom-name dialog, and the confirm button reads it. Confirm emits
 * on captionFlow, and this fragment's own collector of that flow pops the back stack.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.ui.dialog.EditTextDialogFragment
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.userprofile.selectrelationship.RelationshipListener
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipAdapter
import com.syronix.iot.union.ui.watch.viewmodel.ContactSelectNameViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import shared.base.ui.theme.ThemeResolver
import app.net.model.ApiResult
import app.util2.hide
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.dialog.action.EditNameBtn
import app.util2.setVisibleIf
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactSelectNameFragment : BaseFragment(), RelationshipListener {

    private val nameViewModel by viewModel<ContactSelectNameViewModel>()

    /**
     * Scoped to the host activity, so the screen that opened this page sees captionFlow and
     * avatarUrlFlow emissions after this fragment is gone.
     */
    private val signalViewModel by sharedViewModel<ContactSignalViewModel>()

    private val loadingView = LoadingView()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    private lateinit var rvRelationshipList: RecyclerView

    /**
     * Stays 0 when the argument is missing, and that 0 is still passed to the fetch.
     */
    private var childId: Long = 0
    private var adapter: SelectRelationshipAdapter? = null
    /**
     * Null means nothing is chosen, and the confirm button then shows a toast instead of emitting.
     */
    private var selectedName: String? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_select_contact_name

    override fun isStatusBarPaddingEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setupList, because setupList uses the lateinit views it
        // assigns.
        initView(view)
        setupList()
        initObserver()
        // The arguments are read before the fetch so that childId is passed to it and selectedName
        // is ready for showRelationships to match against.
        childId = arguments?.getLong("childId") ?: 0L
        selectedName = arguments?.getString("last_select_name")
        nameViewModel.fetchRelationshipDataByQueryType(childId)
    }

    private fun initObserver() {
        nameViewModel.getDefaultIcons().observe(viewLifecycleOwner) {
            handleState(it)
        }
        // Leave the page once a name has been sent through the shared view model.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to the view's lifecycle, so it stops when the view is
            // destroyed.
            signalViewModel.captionFlow.collect {
                parentFragmentManager.popBackStack()
            }
        }
        view?.findViewById<View>(R.id.confirm_button)?.let {
            // The custom-name dialog calls performClick on this button, so its listener runs
            // whatever visibility is set here.
            it.setVisibleIf(ThemeResolver.isEnabled(requireContext()))
            it.setOnClickListener {
                val name = selectedName ?: return@setOnClickListener it.showShortToast("请选择昵称")
                // A custom name matches no item, so only the caption is sent and no avatar URL
                // follows. For example, a typed name that is not in the list emits just that name.
                signalViewModel.captionFlow.tryEmit(name)
                // If several items share the name, the first one supplies the avatar.
                adapter?.getItems()?.firstOrNull { it.relationshipName == name }?.let {
                    signalViewModel.avatarUrlFlow.tryEmit(it.relationshipAvatarUrl)
                }
            }
        }
    }

    /**
     * A Success with a null value shows an empty list. Any result, whatever its kind, dismisses
     * the loading view if it is showing.
     */
    private fun handleState(result: ApiResult<List<RelationshipIconItemInfo?>?>?) {
        if (result is ApiResult.Success) {
            showRelationships(result.value?.filterNotNull() ?: emptyList())
        } else if (result is ApiResult.Failure) {
            rvRelationshipList.hide()
            nameViewModel.clearIcons()
            showErrorToast2(result)
        }
        if (loadingView.isShowing()) {
            loadingView.dismissAllowingStateLoss()
        }
    }

    private fun setupList() {
        ivBack.setOnClickListener(::onBackClick)
        tvTitle.text = "选择昵称"
        adapter = SelectRelationshipAdapter(2)
        adapter?.listener = this
        rvRelationshipList.adapter = adapter
        rvRelationshipList.itemAnimator = DefaultItemAnimator()
    }

    private fun showRelationships(list: List<RelationshipIconItemInfo>) {
        // An empty list hides the whole RecyclerView, including the trailing create entry.
        if (list.isEmpty()) {
            rvRelationshipList.hide()
        } else {
            rvRelationshipList.show()
        }
        val allRelationship = mutableListOf<RelationshipIconItemInfo>()
        allRelationship.addAll(list)
        // Trailing entry that lets the user create a custom name.
        allRelationship.add(
            RelationshipIconItemInfo(
                getString(R.string.app_user_profile_user_type_create)
            )
        )
        // Sets the flag on the first match only, changing the item object that the view model
        // delivered.
        list.firstOrNull { it.relationshipName == selectedName }?.hasChosen = true
        // A remembered name that is absent from the new list is dropped, so confirm needs a fresh
        // choice. For example, a passed "last_select_name" of "Aunt" becomes null if no item is
        // named "Aunt".
        if (list.find { it.relationshipName == selectedName } == null) {
            selectedName = null
        }
        adapter?.updateItems(allRelationship)
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    override fun onItemClicked(view: View) {
        // The dialog rejects empty input and limits the text to 10 characters.
        val dialog = EditTextDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_user_profile_user_type_create))
            setHint(getString(R.string.app_user_profile_relationship_modify_nickname_hint_max_ten))
            setTips(getString(R.string.app_user_profile_nickname_empty))
            setBtnName(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setAllowEmpty(false)
            setAction { btn ->
                if (btn is EditNameBtn) {
                    val txt = btn.txt
                    // Non-empty text becomes the selection and is sent at once through a
                    // programmatic confirm click.
                    if (!txt.isNullOrEmpty()) {
                        selectedName = txt
                        this@ContactSelectNameFragment.view
                            ?.findViewById<View>(R.id.confirm_button)?.performClick()
                    }
                }
            }
            setSubtitle("")
            setMaxLength(10)
        }.build()
        dialog.tryShowFragment(this)
    }

    /**
     * A null roleName clears the selection; isClick is not used.
     */
    override fun onRoleNameSelected(roleName: String?, isClick: Boolean) {
        selectedName = roleName
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        rvRelationshipList = view.findViewById(R.id.rl_relationship_list)
    }
}
