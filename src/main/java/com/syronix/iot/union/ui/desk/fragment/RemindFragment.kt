/*
 * Shows a device's reminders as a swipeable list under a header, with add, open and delete
 * actions. onRequestData asks RemindViewModel for the list. The observers set up in setListener
 * pass results to onDataLoaded, show errors, and reload after a successful delete or a
 * "remind_notify" value of 1. Both navigation ids go into every view model call and edit
 * navigation, and after any successful load, destroying the page posts to the desk detail page's
 * channel.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppNavDirections
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import liveeventbus.api.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.RemindData
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.ui.desk.swipe.SwipeMenuLayout
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.adapter.AdapterSetup
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemindFragment : BaseListFragment<RemindData>() {

    private val args: RemindFragmentArgs by navArgs()

    private val remindViewModel by viewModel<RemindViewModel>()

    /**
     * Used only to show the success dialog after a delete succeeds or a notify event arrives.
     */
    private val remindScheduler = DeviceOfflineSettingDialogHelper()

    /**
     * Built lazily on first access and then shared, so the base list, the header added in initView
     * and the 20-item count check all use this one adapter instance.
     */
    private val remindAdapter by lazy {
        val setup = AdapterSetup<RemindData, BaseViewHolder>()
        setup.addType(RemindData::class.java, R.layout.item_remind) {
            setConverter { item ->
                val vh = this
                vh.getView<TextView>(R.id.tv_name).text = item.name
                vh.getView<TextView>(R.id.tv_days).text = item.daysDisplay
                vh.getView<TextView>(R.id.tv_time).text = item.time
                val deleteView = vh.getView<TextView>(R.id.tv_delete)
                // Listeners are set again on each bind, so they capture that row's current item. A
                // delete closes the swipe menu first and then asks the view model, and the list
                // reloads only once the delete result comes back true.
                deleteView.setOnClickListener {
                    val swipeMenuLayout = vh.getView<SwipeMenuLayout>(R.id.swipe_layout)
                    swipeMenuLayout.quickClose()
                    deleteRemind(item)
                }
                vh.getView<ConstraintLayout>(R.id.cl_detail).setOnClickListener(ThrottledClickListener {
                    openRemindEdit(item)
                })
            }
        }
        setup.createAdapter()
    }

    private val visibilityListener = object : OnFragmentVisibilityListener {

        override fun onFragmentVisibilityChanged(visibility: Boolean) {
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle("提醒事项")
        config.setPageInitOnRefreshData(true)
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_remind

    override fun getListAdapter(): BaseQuickAdapter<RemindData, *> = remindAdapter

    override fun initView(view: View) {
        super.initView(view)
        EventTracker.trackView("FL7_001")
        val mTitleBar = titleBar
        if (mTitleBar != null) {
            mTitleBar.setRightImage(R.drawable.ic_add_remind, 24f, 24f)
            mTitleBar.setTitleClickListener(object : CustomTitleBar.TitleClickListener {

                override fun onCenterClick() {}

                override fun onRightClick() {
                    // Repeat taps inside the guard's 1200 window are ignored before any toast or
                    // navigation.
                    if (DebounceGuard.isRapidClickWithin(1200)) {
                        return
                    }
                    // header views are not counted as reminders
                    if (remindAdapter.itemCount - remindAdapter.headerLayoutCount >= 20) {
                        // Example: with the one header from initView, 21 adapter items mean 20
                        // reminders, so the limit toast shows instead of navigating.
                        showToast("提醒事项最多可创建20条")
                    } else {
                        // Adding passes 0 and an empty id, while openRemindEdit passes 1 and the
                        // item's memoId. The event is tracked only when this navigation runs.
                        mTitleBar.navigateWithAnim(
                            AppNavDirections.remindEditAction(
                                0,
                                args.childId,
                                args.deviceId,
                                ""
                            )
                        )
                        EventTracker.trackEvent("FL7_002")
                    }
                }

            })
        }
        // The empty-state callback gets both ids here, and configPageState later chooses it by
        // class.
        initCallbackViewWithConfig(view, RemindEmptyCallBack(args.childId, args.deviceId))
        val mHeaderView = inflateLayout(R.layout.item_remind_list_head)
        remindAdapter.addHeaderView(mHeaderView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onRequestData() {
        // Only starts the request; the result arrives through remindListState, observed in
        // setListener.
        remindViewModel.getRemindList(args.childId, args.deviceId)
    }

    /**
     * Does nothing when the item or its memoId is null; success comes back through
     * deleteRemindResultLiveData.
     */
    private fun deleteRemind(item: RemindData?) {
        item?.memoId?.let { memoId ->
            remindViewModel.deleteRemind(args.childId, args.deviceId, memoId)
        }
    }

    private fun openRemindEdit(item: RemindData?) {
        // With no network the user gets a toast, and neither navigation nor tracking happens. A
        // null item or memoId skips navigation but still tracks the event.
        if (!isHasNetWork()) {
            showShortToast(R.string.net_error)
            return
        }
        item?.memoId?.let { memoId ->
            this@RemindFragment.navigateWithAnim(
                AppNavDirections.remindEditAction(
                    1,
                    args.childId,
                    args.deviceId,
                    memoId
                )
            )
        }
        EventTracker.trackEvent("FL7_003")
    }

    override fun onDestroy() {
        // tell the desk detail page to refresh once the reminder list has been loaded
        if (dataChanged) {
            // dataChanged turns true after any non-null successful load, not only after an edit,
            // so this posts whenever the list loaded at least once.
            EventBus.get(DeskDetailFragment.pageTag).post(1)
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    /**
     * Starts false and is only ever set to true, in onDataSuccess.
     */
    private var dataChanged = false

    override fun setListener() {
        super.setListener()
        remindViewModel.remindListState.observe(this, object : IStatePageObserver<List<RemindData>>(loadService) {

            override fun onDataSuccess(data: List<RemindData>?) {
                super.onDataSuccess(data)
                // A null list runs only the base handling; a non-null one goes to onDataLoaded as
                // a mutable copy and marks dataChanged.
                data?.let {
                    this@RemindFragment.onDataLoaded(it.toMutableList())
                    dataChanged = true
                }
            }

            override fun configPageState(config: IStatePage.StatePageConfig) {
                super.configPageState(config)
                // The base empty view is turned off, and RemindEmptyCallBack, registered in
                // initView, is named as the empty state instead.
                config.setPageIsShowEmpty(false)
                config.setEmptyCallback(RemindEmptyCallBack::class.java)
            }

        })
        remindViewModel.deleteRemindResultLiveData.observe(this) {
            // A false result is ignored; on true the success dialog shows and then the list
            // reloads.
            if (it) {
                remindScheduler.showOfflineSettingSuccessDialog(this, args.deviceId, "8")
                onRequestData()
            }
        }
        remindViewModel.errorLiveData.observe(this) {
            showErrorToast2(this, it)
        }
        EventBus.get("remind_notify").observe(this) {
            // Only the value 1 causes a reload followed by the success dialog; other values are
            // ignored.
            if (it == 1) {
                onRequestData()
                remindScheduler.showOfflineSettingSuccessDialog(this, args.deviceId, "8")
            }
        }
    }
}
