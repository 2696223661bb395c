/*
 * Shows a detail page for one desk device: a header of three shortcut buttons and a white column
 * of four feature cells, each of which navigates to another screen with the child id and device
 * id. The child id and device come from the navigation arguments and are also handed to the view
 * model through Koin. Per-device figures arrive through the view model's indexFlow, which fills
 * each cell's tip text and can reveal the book query cell. An event-bus post in initData asks the
 * view model to fetch the index, and an offline status triggers a single offline dialog, shown
 * only while the page is resumed.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.databinding.FragmentDeskDetailBinding
import com.syronix.iot.union.databinding.ItemDeskDetailHeadBinding
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.DeskIndex
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.dialog.DeviceOfflineDialog
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

import app.navigation.directions.AppDirections
import app.navigation.directions.AppNavDirections
import app.analytics.EventTracker
import app.union.lib.common.ui.util.dp
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show

import liveeventbus.api.EventBus

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeskDetailFragment : BaseCommonFragment() {
    private var binding: FragmentDeskDetailBinding? = null

    private var headBinding: ItemDeskDetailHeadBinding? = null

    private var offlineDialog: DeviceOfflineDialog? = null

    /**
     * Typed navigation arguments; childId and device are read on every navigation and fetch, so
     * they must be present when the page opens.
     */
    private val args by navArgs<DeskDetailFragmentArgs>()
    /**
     * Koin builds the view model with the child id and device from the arguments, which is why
     * args must be readable before the first viewModel access.
     */
    private val viewModel by viewModel<DeskDetailViewModel> {
        parametersOf(args.childId, args.device)
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageIsOpenPaddingStatusHeight(false)
    }

    /**
     * Returns no layout resource; the root view is inflated through the binding in getViewLayout
     * instead.
     */
    override fun getViewLayoutId(): Int = 0

    override fun getViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        binding = FragmentDeskDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initData() {
        super.initData()
        // The header must be added before fillBodyView, because both append to rootLayout and the
        // order sets their vertical order.
        bindHeadView(args.device.currentChild, args.device)
        fillBodyView()
        observeViewModel()
        // A post on this channel starts an index fetch with the device id and the current child's
        // id, each falling back to 0 when null.
        EventBus.get(pageTag)
            .observe(this) {
                viewModel.fetchIndex(args.device.id ?: 0, args.device.currentChild?.childId ?: 0)
            }
        EventBus.get("")
            .observe(this) {
                // Only records the event while the page is in the background; onResume later reads
                // and clears the flag.
                if (!isResumed) {
                    viewModel.isReady = true
                }
            }
        // Posting here triggers the fetch observer above, so the first index load starts as soon
        // as data is set up.
        EventBus.get(pageTag).post(1)
        EventTracker.trackEvent("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any offline dialog still open so it does not outlive the page.
        offlineDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the online check, so one background event leads to at most
        // one dialog on return.
        if (viewModel.isReady) {
            viewModel.isReady = false
            if (!DevicePageUtils.instance.isOnline(args.device)) {
                showOfflineDialog()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Tied to this fragment's lifecycle, so the override only applies while the page exists.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pops back to the main pager without removing it, skipping any screens stacked
                // between.
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        })
    }

    private fun fillBodyView() {
        val cells = arrayOf(
            DeskCell(R.drawable.icon_desk_memo, "", "") {
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.remindAction(
                        args.childId,
                        args.device.id ?: 0
                    )
                )
            },
            DeskCell(R.drawable.icon_desk_concentrate, "", "") {
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.concentrationPatternAction(
                        args.childId,
                        args.device.id ?: 0
                    )
                )
            },
            DeskCell(R.drawable.icon_desk_voice_helper, "", "") {
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.voiceAssistantAction(
                        args.childId,
                        args.device.id ?: 0
                    )
                )
            },
            DeskCell(R.drawable.icon_book_query, "可伴读绘本查询", "") {
                EventTracker.trackEvent("")
                navigateWithAnim(
                    AppNavDirections.bookQueryAction(
                        args.childId,
                        args.device.id ?: 0
                    )
                )
            }
        )
        // Position-matched with cells: entry 0 shows memoSize, entry 2 depends on
        // voiceAssisantState, and the others give fixed text.
        val cellDescs = arrayOf<(DeskIndex) -> String>(
            { desk: DeskIndex -> "${desk.memoSize}" },
            { "" },
            { desk: DeskIndex -> if (desk.voiceAssisantState == 0) "" else "" },
            { "" },
        )

        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.rect_white_8dp)
        // Zipping the two four-element arrays gives indices 0 to 3, so index 3 is the book query
        // cell that fillCell hides.
        cellDescs.zip(cells)
            .forEachIndexed { index, (cellDesc, cell) ->
                fillCell(cell, layout, cellDesc, index)
            }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // For model 805 the column gets a top margin of minus 46dp, pulling it up under the
        // header, whose second body is hidden for the same model.
        if (TextUtils.equals(args.device.deviceModel?.model, "805")) {
            params.topMargin = -requireContext().dp(46f)
        }
        binding?.rootLayout?.addView(layout, params)
    }

    private fun fillCell(
        cell: DeskCell,
        layout: LinearLayout,
        cellDesc: (DeskIndex) -> String,
        index: Int,
    ) {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.item_watch_detail_body, binding?.rootLayout, false)
        val iconImageView = view.findViewById<ImageView>(R.id.icon_iv)
        val titleTextView = view.findViewById<TextView>(R.id.text_tv)
        val tipsTextView = view.findViewById<TextView>(R.id.tips_tv)
        iconImageView.setImageResource(cell.iconResId)
        titleTextView.text = cell.title
        tipsTextView.text = cell.desc

        view.setOnClickListener {
            cell.click()
        }
        // The book query cell stays hidden until the index reports it as available
        if (index == 3) {
            view.hide()
        }
        layout.addView(view)
        // Each cell runs its own collector on the view lifecycle scope, so collection stops when
        // the view is destroyed and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.indexFlow.collect { index ->
                tipsTextView.text = cellDesc(index)
                // When the book query is available, the last child currently in the column is
                // shown; once all four cells are added that child is the book query cell.
                if (index.bookQueryState == 1) {
                    layout.getChildAt(layout.childCount - 1).show()
                }
            }
        }
    }

    private fun bindHeadView(child: Child?, device: Device) {
        // Without a current child no header is built and headBinding stays null.
        if (child == null) return
        val inflater = LayoutInflater.from(activity)
        headBinding = ItemDeskDetailHeadBinding.inflate(inflater, binding?.rootLayout, false)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        binding?.rootLayout?.addView(headBinding?.root, -1, -2)
        if (TextUtils.equals(device.deviceModel?.model, "805")) {
            headBinding?.headBody2?.hide()
        }
        device.name
        // Each header button maps to one method below, and each method tracks an event before
        // navigating with the argument ids.
        headBinding?.intelligentBtn?.setOnClickListener(this@DeskDetailFragment::onFirstCellClick)
        headBinding?.sitposeBtn?.setOnClickListener(this@DeskDetailFragment::onSecondCellClick)
        headBinding?.longsitBtn?.setOnClickListener(this@DeskDetailFragment::onThirdCellClick)
    }

    private fun onFirstCellClick(view: View) {
        EventTracker.trackEvent("")
        navigateWithAnim(
            AppNavDirections.intelligenceAction(
                args.childId,
                args.device.id ?: 0
            )
        )
    }

    private fun onSecondCellClick(view: View) {
        EventTracker.trackEvent("")
        navigateWithAnim(
            AppDirections.idPairAction3(
                args.childId,
                args.device.id ?: 0
            )
        )
    }

    private fun onThirdCellClick(view: View) {
        EventTracker.trackEvent("")
        navigateWithAnim(
            AppNavDirections.sitRemindAction(
                args.childId,
                args.device.id ?: 0
            )
        )
    }

    private fun observeViewModel() {
        // Every onlineStatus value of 0 asks for the offline dialog; other values are ignored.
        viewModel.viewModelScope.launch {
            viewModel.onlineStatus.observe(viewLifecycleOwner) {
                if (it == 0) {
                    showOfflineDialog()
                }
            }
        }
    }

    private fun showOfflineDialog() {
        // A dialog is never shown from the background; the isReady flag and onResume cover that
        // case.
        if (!isResumed) {
            return
        }
        // Any earlier dialog is closed before a new one is created, so at most one is held in
        // offlineDialog.
        offlineDialog?.dismiss()
        offlineDialog = DeviceOfflineDialog.newInstance(110)
        offlineDialog!!.show(parentFragmentManager, "DeviceOfflineDialog")
    }

    /**
     * Holds one body cell: icon, title, initial tip text and the action run on tap.
     */
    private class DeskCell(
        @DrawableRes val iconResId: Int,
        val title: String,
        val desc: String,
        val click: () -> Unit,
    )

    companion object {
        /**
         * Shared across all instances as the event-bus key that triggers index fetches.
         */
        var pageTag = ""
    }
}
