/*
 * Shows the relationship choices for a child profile and passes the chosen one to a view model
 * shared with other screens. On every resume it reuses the list cached in
 * SelectRelationshipViewModel. If that cache is empty, it asks the view model to load the list and
 * shows a loading view until the observed result arrives. updateRelationshipList marks the item
 * that matches the relationship from the navigation args, adds that relationship when the list
 * lacks it, and keeps a create entry at the end. The adapter calls back through
 * RelationshipListener to select an item, cache the list or open the create dialog.
 */
package com.syronix.iot.union.ui.userprofile.selectrelationship

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.net.model.ApiResult
import app.util2.hide
import app.util2.show
import app.dialog.action.EditNameBtn
import com.google.android.material.snackbar.Snackbar
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectRelationshipFragment : BaseFragment(), RelationshipListener {

    private val viewModel: SelectRelationshipViewModel by viewModel()
    /**
     * Obtained through Koin's sharedViewModel, so the selection written here is still readable
     * after this screen is popped.
     */
    private val sharedViewModel: SelectRelationshipSharedViewModel by sharedViewModel()
    private val args by navArgs<SelectRelationshipFragmentArgs>()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var rvRelationshipList: RecyclerView

    private var adapter: SelectRelationshipAdapter? = null

    private val loadingView = LoadingView()
    private lateinit var mChild: Child

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_select_relationship
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: mChild is set first, and the lateinit views are found before bindViews
        // and observeViewModel touch them.
        initData()
        initView(view)
        bindViews()
        observeViewModel()
    }

    private fun initData() {
        args.child
        // Falls back to a default Child when no child argument is passed, so mChild is set before
        // fetchRelationships reads childId.
        mChild = args.child ?: Child(null, null, 1)
        Log.e(
            "SelectRelationshipFrag",
            "initData: mChild.roleName:" + mChild.roleName + ",mChild.name}:" + mChild.name
        )
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        rvRelationshipList = view.findViewById(R.id.rl_relationship_list)
    }

    private fun bindViews() {
        ivBack.setOnClickListener { onBackClicked(it) }

        tvTitle.text = getString(R.string.app_user_profile_relationship_title)

        // args.type goes to the adapter and also tags each selection in onRoleNameSelected.
        adapter = SelectRelationshipAdapter(args.type).apply {
            listener = this@SelectRelationshipFragment
        }
        rvRelationshipList.adapter = adapter
        rvRelationshipList.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reapplies the cached list and the args
        // relationship.
        refreshRelationships()
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    override fun onRoleNameSelected(roleName: String?, isClick: Boolean) {
        // A null role name is stored as an empty string.
        sharedViewModel.selectRelationship(args.type, roleName.orEmpty())
        // Selections the code makes itself while building the list pass false, so they update the
        // shared view model without leaving the screen.
        if (isClick) {
            try {
                // An IllegalStateException from the navigation controller is logged instead of
                // crashing the screen.
                findNavController().popBackStack()
            } catch (e: IllegalStateException) {
                Logger2.error("SelectRelationshipFragment", e)
            }
        }
    }

    private fun refreshRelationships() {
        val list = viewModel.getRelationshipList()
        // A null or empty cache starts a load. Otherwise the cached list is applied directly and
        // no loading view appears.
        if (list.isNullOrEmpty()) {
            fetchRelationships()
        } else {
            updateRelationshipList(list)
        }
    }

    private fun fetchRelationships() {
        // A missing childId is sent as 0.
        val childId: Long? = if (mChild.childId == null) {
            0
        } else {
            mChild.childId
        }
        loadRelationshipsFor(childId)
        // Avoids stacking a second loading view when a load is already in progress.
        if (!loadingView.isShowing()) {
            loadingView.showWithTimeout(this)
        }
    }

    private fun loadRelationshipsFor(childId: Long?) {
        viewModel.fetchRelationshipDataByQueryType(childId)
    }

    private fun updateRelationshipList(list: List<RelationshipIconItemInfo>) {
        val items = list.toMutableList()

        // Without a relationship in args, the method returns before the adapter is touched.
        val profileRelationship = args.relationship ?: return

        var found = false
        for (item in items) {
            // Items before the match are set to false. The loop stops at the first match, so items
            // after it keep their earlier flag.
            item.hasChosen = item.relationshipName == profileRelationship
            if (item.hasChosen) {
                UCache.getUserFlyingCache().relationship = profileRelationship
                onRoleNameSelected(profileRelationship, false)
                found = true
                break
            }
        }

        // Example: args relationship "Uncle" is not in the list. It is appended and cached,
        // selected, then followed by the create entry. An empty relationship falls through to the
        // else branch.
        if (!found && profileRelationship.isNotEmpty()) {
            val deeplinkRelationshipItem = RelationshipIconItemInfo(profileRelationship)
            items.add(deeplinkRelationshipItem)
            adapter?.setItems(items)
            // 缓存
            saveCacheList()
            onRoleNameSelected(profileRelationship, false)
            // 创建关系 按钮放在列表的末尾
            adapter?.getItems()?.add(
                RelationshipIconItemInfo(
                    getString(R.string.app_user_profile_user_type_create)
                )
            )
            // Set only after saveCacheList, because that call clears every item's hasChosen flag.
            deeplinkRelationshipItem.hasChosen = true
            adapter?.notifyDataSetChanged()
        } else {
            // Only the last item decides whether the create entry is already present
            var hasAdd = false
            for (item in items) {
                hasAdd = item.relationshipName == getString(R.string.app_user_profile_user_type_create)
            }

            if (!hasAdd) {
                // 创建关系 按钮放在列表的末尾
                items.add(
                    RelationshipIconItemInfo(
                        getString(R.string.app_user_profile_user_type_create)
                    )
                )
            }
            adapter?.updateItems(items)
        }
    }

    private fun observeViewModel() {
        viewModel.getResult().observe(viewLifecycleOwner) { state ->
            handleListState(state)
        }
    }

    private fun handleListState(state: ApiResult<List<RelationshipIconItemInfo>>) {
        when (state) {
            is ApiResult.Success -> {
                // A null value counts as an empty list, which hides the RecyclerView.
                showRelationships(state.value ?: emptyList())
            }
            is ApiResult.Failure -> {
                hide(rvRelationshipList)
                viewModel.clearResult()
            }
            else -> Unit
        }
        // Runs for every state, including ones the when ignores, so the loading view does not stay
        // up.
        if (loadingView.isShowing()) {
            // Dismissing with state loss allowed also works after the fragment's state has been
            // saved.
            loadingView.dismissAllowingStateLoss()
        }
    }

    private fun showRelationships(list: List<RelationshipIconItemInfo>) {
        if (list.isEmpty()) {
            hide(rvRelationshipList)
        } else {
            show(rvRelationshipList)
        }
        // Runs even for an empty list, so the args relationship and create entry can still be
        // added.
        updateRelationshipList(list.toMutableList())
    }

    /**
     * Adapter callback: the cached list is saved without any chosen flags.
     */
    override fun saveCacheList() {
        resetChosenState()
    }

    private fun resetChosenState() {

        // The saved list carries no selection, so refreshRelationships works out the selection
        // from args each time.
        adapter?.getItems()?.forEach {
            it.hasChosen = false
        }
        adapter?.getItems()?.let { items ->
            viewModel.saveRelationshipList(items)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.debug("onDestroy")
    }

    override fun onItemClicked(view: View) {
        val builder =
            EditRelationshipNameDialogFragment.Builder().apply {
                setTitle(getString(R.string.app_user_profile_user_type_create))
                setHint(getString(R.string.app_user_profile_relationship_modify_nickname_hint))
                setEmptyTips(getString(R.string.app_user_profile_nickname_empty))
                setConfirmText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
                // The dialog limits new relationship names to six characters.
                setMaxLength(6)
                setShowEmptyTips(true)
                setAction {
                    // Only a non-empty name from the edit button action is handled. Every other
                    // action is ignored.
                    if (it is EditNameBtn && !it.txt.isNullOrEmpty()) {
                        // Duplicates are checked against the view model's cached list using an
                        // exact text match.
                        if (!viewModel.getRelationshipList()
                                ?.any { items -> TextUtils.equals(items.relationshipName, it.txt) }!!
                        ) {
                            adapter?.addItem(RelationshipIconItemInfo(it.txt))
                        } else {
                            Snackbar.make(rvRelationshipList, "已添加过这个关系", Snackbar.LENGTH_LONG)
                                .show()
                        }
                    }
                    return@setAction
                }
            }
        // Shows the built dialog with this fragment as its host.
        ActionDialogFragment.tryShowFragment(builder.build(), this)

    }
}
