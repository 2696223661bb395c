/*
 * Edits the start and end of one special time segment in a time-control setting, for either its
 * weekday or its weekend list, and sends the whole updated setting to the view model. The screen
 * first fills its fields from the navigation arguments, offers a delete action only for an
 * existing entry in a list of more than one, and then changes the shared timeControl object in
 * place on save or delete. operationType and originalConfig record what was changed, so that
 * restoreOriginal can undo the in-memory change if the result handler reports failure. A completed
 * update sets flag, and onDestroy uses it to post an event.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.graphics.Color
import android.text.TextUtils
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.Config
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import liveeventbus.api.EventBus
import app.common.log.Logger2
import app.dialog.action.RightBtn
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2

/**
 * @description 用时管控编辑特殊时间段
 */
class TimeControlEditSegmentTimeFragment : EditSegmentTimeFragment() {

    /**
     * All the lazy values below read from these arguments on first access, so they can be used
     * only once the fragment has its arguments.
     */
    private val navArgs: TimeControlEditSegmentTimeFragmentArgs by navArgs()

    private val isAdd by lazy { navArgs.useTime.isAdd }
    private val isWeekday by lazy { navArgs.useTime.isWeekday }
    private val timeControl by lazy { navArgs.useTime.timeControl }
    private val index by lazy { navArgs.useTime.index }
    private val startTime by lazy { navArgs.useTime.startTime }
    private val endTime by lazy { navArgs.useTime.endTime }

    /**
     * Holds the entry that was replaced or removed, so that restoreOriginal can put it back.
     */
    private var originalConfig: Config? = null

    /**
     * Stays 0 until save or delete actually changes a list; restoreOriginal ignores the value 0.
     */
    private var operationType = 0 // 1=新增，2=修改，3=删除

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageIsOpenPaddingStatusHeight(true)
        config.setPageTitle(navArgs.useTime.title)
        config.setPageInitDefaultCallbackView(true)
    }

    override fun initData() {
        // Counts only the list that matches isWeekday; a missing list counts as 0, so no delete
        // action is shown.
        val timeSize = if (isWeekday) {
            timeControl.weekdaySegmentTime?.configs?.size ?: 0
        } else {
            timeControl.weekendSegmentTime?.configs?.size ?: 0
        }

        /**
         * 如果是添加，则右上角不显示删除。
         * 如果是修改，则右上角显示删除。
         * 如果添加的只有一个，则不能删除。
         */
        if (!isAdd && timeSize > 1) {
            // The delete action is set up only on the title bar's right text, and only when
            // editing an existing entry in a list of two or more, so the last entry cannot be
            // removed.
            titleBar?.apply {
                setRightTextColor(Color.parseColor("#FE5C1E"))
                setRightTextSize(14f)
                setRightTitle(getString(R.string.delete))
                setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                    override fun onCenterClick() {
                        // Indexes 0 to 2 are treated as existing entries, the same limit that
                        // onSave uses when it decides between modify and add.
                        if (index in 0..2) {
                            NewNormalDialogFragment.Builder().apply {
                                setTitleText(getString(R.string.confirm_delete))
                                setLeftText(getString(R.string.app_dialog_cancel))
                                setRightText(getString(R.string.delete))
                                setClickCallback {
                                    when (it) {
                                        is RightBtn -> {
                                            /**
                                             * 确定删除
                                             */
                                            deleteSegment()
                                        }
                                    }
                                }
                            }.build().tryShowFragment(this@TimeControlEditSegmentTimeFragment)
                        }
                    }
                })
            }
        }
        // The preset times are shown only when both are non-empty, so adding a new entry keeps the
        // fields' own defaults.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mTvStartTime.text = startTime
            mTvEndTime.text = endTime
        }
        // Leaves the loading state, because initData needs no request.
        showSuccess()
    }

    /**
     * 保存
     */
    override fun onSave() {
        try {
            val startTime = mTvStartTime.text.toString()
            val endTime = mTvEndTime.text.toString()
            // The third argument is a fixed value that is passed unchanged on every save.
            val newConfig = Config(startTime, endTime, 123232)
            val tagType: Int
            // An index below 3 replaces the entry at that position, and any other index appends a
            // new one; for example, index 1 on weekdays overwrites configs[1], while index 3 adds
            // to the end.
            if (index < 3) {
                /**
                 * 如果index小于3，则是修改。
                 */
                operationType = 2
                //修改
                if (isWeekday) {
                    // The old entry is stored before set is called, so a rollback can restore it;
                    // an index past the list end throws here and ends up in the catch block.
                    originalConfig = timeControl.weekdaySegmentTime?.configs?.get(index)
                    timeControl.weekdaySegmentTime?.configs?.set(index, newConfig)
                    tagType = 4
                } else {
                    originalConfig = timeControl.weekendSegmentTime?.configs?.get(index)
                    timeControl.weekendSegmentTime?.configs?.set(index, newConfig)
                    tagType = 5
                }
            } else {
                // operationType is set before add runs, so an exception still reports the error
                // code for adding.
                operationType = 1
                //新增
                if (isWeekday) {
                    timeControl.weekdaySegmentTime?.configs?.add(newConfig)
                    tagType = 4
                } else {
                    timeControl.weekendSegmentTime?.configs?.add(newConfig)
                    tagType = 5
                }
            }

            // The whole timeControl is serialized, not only the changed segment, so the server
            // receives both the weekday and weekend lists.
            val content = mGson.toJson(timeControl)
            Logger2.d("TimeControlEditSegmentTimeFragment保存", content)

            showLoading()
            // The tag is 4 for weekday changes and 5 for weekend changes; the result arrives
            // through updateLiveData in observeViewModel.
            viewModel.updateTimeControl(navArgs.useTime.deviceId, navArgs.useTime.childId, content, navArgs.useTime.fromMsg, tagType)
        } catch (e: Exception) {
            showSuccess()
            Logger2.d("TimeControlEditSegmentTimeFragment保存发生异常，$operationType", e.message)
            // The code is chosen by operation and list: adding gives 1106 on weekdays or 1110 on
            // weekends, modifying gives 1107 or 1111, and any other case gives 0.
            val errorCode = if (operationType == 1) {
                //新增
                if (isWeekday) {
                    1106
                } else {
                    1110
                }
            } else if (operationType == 2) {
                //修改
                if (isWeekday) {
                    1107
                } else {
                    1111
                }
            } else {
                0
            }
            showToast("操作发生异常，异常错误码为：$errorCode")
        }

    }

    /**
     * 删除
     */
    private fun deleteSegment() {
        try {
            val tagType: Int
            if (isWeekday) {
                // If the list is null, the let block is skipped and operationType stays unchanged,
                // but the request below is still sent.
                timeControl.weekdaySegmentTime?.configs?.let { configs ->
                    if (!(0 until configs.size).contains(index)) {
                        Logger2.d("TimeControlEditSegmentTimeFragment weekdaySegmentTime", "下标=${index}，大小=${configs.size}")
                        // This return leaves deleteSegment itself, because let is inline, so no
                        // request is sent for an index outside the list.
                        return
                    }
                    // removeAt returns the removed entry, which is kept so that a failed request
                    // can insert it again at the same index.
                    originalConfig = configs.removeAt(index)
                    operationType = 3
                }
                tagType = 4
            } else {
                timeControl.weekendSegmentTime?.configs?.let { configs ->
                    if (!(0 until configs.size).contains(index)) {
                        Logger2.d("TimeControlEditSegmentTimeFragment weekendSegmentTime", "下标=${index}，大小=${configs.size}")
                        return
                    }
                    originalConfig = configs.removeAt(index)
                    operationType = 3
                }
                tagType = 5
            }
            // The JSON is built after the removal, so it no longer contains the deleted segment.
            val content = mGson.toJson(timeControl)
            Logger2.d("TimeControlEditSegmentTimeFragment删除", content)

            showLoading()
            viewModel.updateTimeControl(navArgs.useTime.deviceId, navArgs.useTime.childId, content, navArgs.useTime.fromMsg, tagType)
        } catch (e: Exception) {
            showSuccess()
            Logger2.d("TimeControlEditSegmentTimeFragment删除发生异常", e.message)
            showToast("操作发生异常，异常错误码为：${if (isWeekday) 1105 else 1109}")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.updateLiveData
                .observeNoStateDataConvert(viewLifecycleOwner, {
                    // Failure is given no handling of its own here, and the complete block below
                    // decides whether to roll back.
                    fail {
                        false
                    }
                    success {
                        Logger2.d("TimeControlEditSegmentTimeFragment", "update success type=$operationType index=$index isWeekday=$isWeekday start=${mTvStartTime.text} end=${mTvEndTime.text}")
                        navigateBack()
                    }
                    // flag is set on every completion, whether the update succeeded or failed, and
                    // onDestroy reads it later.
                    complete {
                        flag = true
                        Logger2.d("TimeControlEditSegmentTimeFragment", "update complete type=$operationType result=$it hasUpdate=$flag")
                        showSuccess()
                        // An exception during rollback is only logged, so the screen stays usable
                        // even if the lists no longer match the change.
                        if (shouldHandleFlag(it)) {
                            Logger2.d("TimeControlEditSegmentTimeFragment", "update fail reset type=$operationType index=$index isWeekday=$isWeekday")
                            try {
                                restoreOriginal()
                            } catch (e: Exception) {
                                Logger2.d("TimeControlEditSegmentTimeFragment重置数据发生异常 $operationType",e.message)
                            }
                        }
                    }
                    // Server error messages are shown as a toast, and the block returns true.
                    serverCodeResult {
                        Logger2.d("TimeControlEditSegmentTimeFragment", "update serverCodeResult type=$operationType msg=$it")
                        showErrorToast2(it)
                        true
                    }
                }, requireContext())
    }

    /**
     * 请求失败时恢复原数据。
     * operationType 1=新增 2=修改 3=删除
     */
    private fun restoreOriginal() {
        // Each case undoes the in-memory change made for the same operationType, which onSave or
        // deleteSegment set.
        when (operationType) {
            1 -> {
                if (isWeekday) {
                    // An add always appends, so the new entry is the last element; for example,
                    // after an add gives a size of 3, removeAt(2) removes it.
                    val size = timeControl.weekdaySegmentTime?.configs?.size ?: 0
                    timeControl.weekdaySegmentTime?.configs?.removeAt(size - 1)
                } else {
                    val size = timeControl.weekendSegmentTime?.configs?.size ?: 0
                    timeControl.weekendSegmentTime?.configs?.removeAt(size - 1)
                }
            }
            // The modified entry is put back at the same index, and nothing happens if no original
            // was stored.
            2 -> {
                originalConfig?.let { config ->
                    if (isWeekday) {
                        timeControl.weekdaySegmentTime?.configs?.set(index, config)
                    } else {
                        timeControl.weekendSegmentTime?.configs?.set(index, config)
                    }
                }

            }
            // The deleted entry is inserted at its old index, which moves the later entries back
            // to their earlier positions.
            3 -> {
                originalConfig?.let { config ->
                    if (isWeekday) {
                        timeControl.weekdaySegmentTime?.configs?.add(index, config)
                    } else {
                        timeControl.weekendSegmentTime?.configs?.add(index, config)
                    }
                }
            }
        }
    }

    /**
     * 有更新时发送 time_control_segment 事件。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Posts 0 to subscribers of "time_control_segment" only if an update completed while this
        // screen was open.
        if (flag) {
            EventBus.getTyped("time_control_segment", Int::class.java).post(0)
        }
    }
}
