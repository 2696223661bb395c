/*
 * Shows the signed-in account's children as a managed list and routes taps to either the add-child
 * or child-detail screen. The profile observer stores the latest children and pushes a non-empty
 * list into the adapter, whose clicks come back through onItemClicked. Leaving for another screen
 * sets needUpdateHead and needRefresh. Because of this, returning to this screen re-requests the
 * profile in onResume, and leaving it posts an "update_head_data" event before popping. Adding a
 * child is refused once the number of role 1 children reaches ChildConfig.maxChildCount.
 */
package com.syronix.iot.union.ui.account

import android.os.Trace
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.account.adapter.CidItemCLickListener
import com.syronix.iot.union.ui.account.adapter.CidListMangeAdapter
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.study.StudyManageViewModel
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import lib.event.bus.LiveDataBus
import lib.iot.union.app.NavGraphDirections
import lib.iot.union.app.core.log.LogUtil
import app.net.model.ApiResult
import lib.iot.union.app.data.config.ChildConfig
import lib.iot.union.app.ui.click.ClickListenerWrapper
import lib.iot.union.app.ui.ext.navigateSafely
import lib.iot.union.app.ui.ext.popBackStack
import app.ui.util2.showToast
import lib.stat.track.core.api.StatHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated("3.6.0")
class CidUserListMangeFragment : BaseCommonFragment(), CidItemCLickListener {

    private val viewModel by viewModel<StudyManageViewModel>()
    private lateinit var recyclerView: RecyclerView

    private var adapter: CidListMangeAdapter? = null

    /**
     * Set by every navigation to add or detail and never cleared here, so after one such trip each
     * later back navigation posts the head update.
     */
    private var needUpdateHead = false

    /**
     * Consumed once in onResume, which clears it before requesting, so a single return produces a
     * single reload.
     */
    private var needRefresh = false
    private var childCount = 0

    /**
     * Latest successful list, null until the first success; used both for tap-position lookup and
     * for the add limit.
     */
    private var children: List<Child>? = null
    private lateinit var addUserButton: IconTextBottomView

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_cid_user_list_manage
    }

    override fun configPage(config: IBaseCommonPage.Config) {
        config.setTitle("管理")
        config.setShowTitleBar(true)
        config.setShowRightButton(false)
        config.setShowLeftBack(true)
    }

    override fun initView(containerView: View) {
        recyclerView = containerView.findViewById(R.id.recycler_view)
        addUserButton = containerView.findViewById(R.id.tv_add_user)
        // Bound to this fragment's lifecycle so the system back gesture takes the same path as the
        // title-bar back, including the head-update event.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
                LogUtil.d("CidUserListMangeFragment", "handleOnBackPressed==>>")
            }
        })
    }

    override fun setListener() {
        initAdapter()
        initObserver()
    }

    private fun initObserver() {
        viewModel.getStudyManage().observe(this, object : IStatePageObserver<AppUserProfileRespData>(getPageObserver()) {
            // Treats missing data and a null or empty children list alike, e.g. a response whose
            // children is an empty list counts as empty.
            override fun customCheckEmpty(resource: ApiResult<AppUserProfileRespData>): Boolean {
                val result = resource.data
                return if (result == null) {
                    true
                } else {
                    result.children.isNullOrEmpty()
                }
            }

            override fun onDataSuccess(data: AppUserProfileRespData?) {
                children = data?.children
                childCount = children?.size ?: 0
                //list 不为空的情况下才更新数据
                if (!children.isNullOrEmpty()) {
                    adapter?.cidList = children!!
                    adapter?.notifyDataSetChanged()
                }
            }
        })

        addUserButton.setOnClickListener(ClickListenerWrapper {
            navigateToAddChild()
        })
    }

    private fun initAdapter() {
        adapter = CidListMangeAdapter()
        // Registering this fragment routes row taps to onItemClicked.
        adapter!!.clickListener = this
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onLeftBackPressed() {
        navigateBack()
    }

    private fun navigateBack() {
        if (needUpdateHead) {
            LiveDataBus.get("update_head_data").post(true)
        }
        popBackStack()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            onRequestData()
        }
    }

    override fun onRequestData() {
        Trace.beginSection("onResume")
        viewModel.requestStudyManage()
        Trace.endSection()
    }

    override fun onItemClicked(position: Int) {
        needUpdateHead = true
        needRefresh = true
        // A null list or out-of-range position gives null, which falls through to add-child with
        // argument 0 instead of the detail screen.
        val item = children?.getOrNull(position)
        if (item == null) {
            navigateSafely(NavGraphDirections.actionAddChild(0))
        } else {
            navigateSafely(NavGraphDirections.actionChildDetail(item))
        }
    }

    /**
     * 新增用户
     */
    private fun navigateToAddChild() {
        StatHelper.onEvent("F7Q_004")
        val traceDot = TraceDot.Builder()
        traceDot.setEventName("child_add")
        traceDot.report()

        val maxCount = ChildConfig.maxChildCount()
        // The limit is checked only when a list exists and counts only role 1 entries, e.g. max 3
        // with three role 1 children plus one other shows the toast and returns.
        if (!children.isNullOrEmpty()) {
            val roleChildCount = children?.count {
                it.role == 1
            } ?: 0
            if (roleChildCount >= maxCount) {
                showToast(getString(R.string.app_homework_add_child_max_x, maxCount))
                return
            }
        }

        // Reached only after the limit check passes, so a refused add leaves both flags untouched.
        needUpdateHead = true
        needRefresh = true
        // Navigates directly with slide animations for both entering and popping, unlike the taps,
        // which go through navigateSafely.
        findNavController().navigate(
            NavGraphDirections.actionAddChild(0),
            navOptions {
                this.anim {
                    this.enter = R.anim.slide_enter
                    this.exit = R.anim.slide_exit
                    this.popEnter = R.anim.slide_pop_enter
                    this.popExit = R.anim.slide_pop_exit
                }
            }
        )
    }
}
