/*
 * Shows a device's users in two horizontal lists, authorized and unauthorized, and lets a user be
 * dragged from one list's area to the other to change authorization. The device comes from
 * navigation arguments in onCreate, and users are fetched through the view model on every resume.
 * The view model's LiveData streams feed both adapters. A drop calls moveChildDown or moveChildUp,
 * and the resulting move state is applied to both adapters in place rather than by reloading the
 * lists. The more button opens the add-user page with bottom-slide animations.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import android.os.Bundle
import android.view.DragEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.nav.directions.NavDirectionsHolder
import com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization.ChildMoveState
import app.log.init.Logger
import app.ui.util2.showShortToast
import app.util2.show

@Deprecated(message = "Since 2.0.0")
class LampAuthorizationFragment : BaseFragment() {
    
    private var titleView: TextView? = null
    private var backButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var authorizedUserList: RecyclerView? = null
    private var unauthorizedUserList: RecyclerView? = null
    /**
     * Drop target for users dragged out of the authorized list; its listener is onBindDragEvent.
     */
    private var freeUsersContainer: ConstraintLayout? = null
    private var bindUsersContainer: ConstraintLayout? = null

    private var bindUserAdapter: UserAdapter? = null
    private var freeUserAdapter: UserAdapter? = null
    /**
     * Set once in onCreate from the navigation arguments; its id is required by the fetch and by
     * both move calls.
     */
    private var mDevice: Device? = null
    private val args: LampAuthorizationFragmentArgs by navArgs()
    private val vm: LampAuthorizationViewModel by viewModel()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_lamp_authorization
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDevice = args.device
        Logger.d("mDevice:$mDevice")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the add-user page reloads both lists. The id
        // is force-unwrapped, so a device with a null id throws here.
        vm.fetchUsers4Id(mDevice?.id!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews creates the adapters that observeData's callbacks write into; a value handled
        // while an adapter is still null would be ignored by the safe calls.
        initView(view)
        setupViews()
        observeData()
    }

    private fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        backButton = view.findViewById(R.id.iv_back)
        moreButton = view.findViewById(R.id.iv_more)
        authorizedUserList = view.findViewById(R.id.rc_authorized_user_list)
        unauthorizedUserList = view.findViewById(R.id.rc_un_authorized_user_list)
        val tvBottomTips: TextView? = view.findViewById(R.id.tv_bottom_tips)
        freeUsersContainer = view.findViewById(R.id.cl_container_free_users)
        bindUsersContainer = view.findViewById(R.id.cl_container_bind_users)
    }
    
    private fun setupViews() {
        titleView?.text = getString(R.string.app_device_lamp_unauthorization_title)
        moreButton?.show()
        backButton?.setOnClickListener { navigateBack(it) }
        moreButton?.setOnClickListener { openAddUserPage(it) }

        // The two adapters differ only in the free-mode flag passed here; the free adapter below
        // gets true.
        bindUserAdapter = UserAdapter().apply { setFreeMode(false) }
        authorizedUserList?.apply {
            adapter = bindUserAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        }
        
        freeUserAdapter = UserAdapter().apply { setFreeMode(true) }
        unauthorizedUserList?.apply {
            adapter = freeUserAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        }
        
        // The free-user area accepts bound users, the bound-user area accepts free users
        freeUsersContainer?.setOnDragListener { v, event ->
            onBindDragEvent(v, event)
        }
        bindUsersContainer?.setOnDragListener { v, event ->
            onFreeDragEvent(v, event)
        }
    }
    
    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }
    
    /**
     * Handles drags over the free-user area. Android sends ACTION_DRAG_STARTED to every view with
     * a drag listener, and only a view that returns true then gets the drop and end events.
     * Returning true only for the "binduser" label limits this container to drags started from the
     * authorized list. On drop, the first clip item's intent carries the Child under the "child"
     * extra, and that Child is passed with the device id to moveChildDown.
     */
    private fun onBindDragEvent(v: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DROP -> {
                Logger.d("ACTION_DROP")
                (event.localState as View).visibility = View.VISIBLE
                val data = event.clipData
                if (data != null && data.itemCount > 0) {
                    val userItem = data.getItemAt(0)
                    val child: Child =
                        userItem.intent.getSerializableExtra("child") as Child
                    vm.moveChildDown(child, mDevice?.id!!)
                }
            }
            DragEvent.ACTION_DRAG_STARTED -> {
                Logger.d("开始拖拽:" + event.clipDescription?.label)
                (event.localState as View).visibility = View.INVISIBLE
                return event.clipDescription?.label == "binduser"
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                Logger.d("已经松手结束拖拽")
                // Shows the dragged view again when the drag ends without a drop here, for example
                // when it is released outside both areas.
                if ((event.localState as View).visibility == View.INVISIBLE) (event.localState as View).visibility =
                    View.VISIBLE
            }
            else -> {}
        }
        // Every action other than DRAG_STARTED is reported as handled.
        return true
    }
    
    /**
     * Mirror of onBindDragEvent for the authorized area: it accepts only "freeuser" drags and
     * sends the dropped Child to moveChildUp.
     */
    private fun onFreeDragEvent(v: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DROP -> {
                Logger.d("ACTION_DROP")
                (event.localState as View).visibility = View.VISIBLE
                val data = event.clipData
                if (data != null && data.itemCount > 0) {
                    val userItem = data.getItemAt(0)
                    val child = userItem.intent.getSerializableExtra("child") as Child
                    Logger.d("clipData:$child")
                    vm.moveChildUp(child, mDevice?.id!!)
                }
            }
            DragEvent.ACTION_DRAG_STARTED -> {
                Logger.d("开始拖拽:" + event.clipDescription?.label)
                (event.localState as View).visibility = View.INVISIBLE
                return event.clipDescription?.label == "freeuser"
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                Logger.d("已经松手结束拖拽")
                if ((event.localState as View).visibility == View.INVISIBLE) (event.localState as View).visibility =
                    View.VISIBLE
            }
            else -> {}
        }
        return true
    }
    
    private fun openAddUserPage(view: View) {

        // The four animations slide the add-user page in from and out to the bottom, on forward
        // navigation and on pop.
        findNavController().navigate(NavDirectionsHolder.addChild(),
            NavOptions.Builder()
                .setEnterAnim(R.anim.bottom_enter)
                .setExitAnim(R.anim.bottom_exit)
                .setPopEnterAnim(R.anim.bottom_pop_enter)
                .setPopExitAnim(R.anim.bottom_pop_exit)
                .build())
    }
    
    
    private fun observeData() {
        vm.observeBoundUsers().observe(viewLifecycleOwner, Observer { list ->
            bindUsers(list)
        })
        vm.observeSelectedUser().observe(viewLifecycleOwner, Observer { child ->
            onUserBound(child)
        })
        vm.observeUnboundUsers().observe(viewLifecycleOwner, Observer { list ->
            showFreeUsers(list)
        })
        vm.observeMoveResult().observe(viewLifecycleOwner, Observer { result ->
            onUsersChanged(result)
        })
        val messageData = vm.observeMessage()
        // A message already held when the view is created was shown by an earlier view.
        var skipHeldMessage = messageData.value != null
        // The flag is captured by this lambda and is set afresh on each observeData call, so each
        // new view ignores only the first value replayed to it.
        messageData.observe(viewLifecycleOwner, Observer { message ->
            if (skipHeldMessage) {
                skipHeldMessage = false
            } else {
                showMessage(message)
            }
        })
    }
    
    private fun bindUsers(list: List<Child?>?) {
        // The list is force-unwrapped, so a null emission throws; null entries inside it are
        // dropped before they reach the adapter.
        Logger.d("bindUsers:" + list!!.size + "'")
        bindUserAdapter?.setChildren(list.filterNotNull())
    }

    /**
     * Forwards the selected user, null included, to the authorized adapter only.
     */
    private fun onUserBound(child: Child?) {
        bindUserAdapter?.setSelectedChild(child)
    }
    
    private fun showFreeUsers(list: List<Child?>?) {
        Logger.d("freeUsers:" + list!!.size + "'")
        freeUserAdapter?.setChildren(list.filterNotNull())
    }

    /**
     * Applies a move without a reload. For example, an unbound result for child A removes A from
     * the authorized adapter, inserts it at position 0 of the free adapter and scrolls that list
     * to the start so A is visible. Any other result does the reverse.
     */
    private fun onUsersChanged(result: ChildMoveState) {
        if (result.isUnbound()) {
            bindUserAdapter?.removeChild(result.getChild())
            freeUserAdapter?.addChild(result.getChild(), 0)
            unauthorizedUserList?.smoothScrollToPosition(0)
        } else {
            bindUserAdapter?.addChild(result.getChild(), 0)
            freeUserAdapter?.removeChild(result.getChild())
            authorizedUserList?.smoothScrollToPosition(0)
        }
    }
    
    private fun showMessage(message: String?) {
        // The message may be null and is passed unchanged to showShortToast.
        showShortToast(this, message)
    }
}
