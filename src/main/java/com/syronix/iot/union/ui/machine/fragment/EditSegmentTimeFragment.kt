/*
 * Shared base for screens that edit a start and end time. Tapping either row records which time is
 * being edited and calls the view model's refresh, and the refreshLiveData emission opens a reused
 * time-picker dialog seeded with both current times. The dialog returns the pick through
 * onTimePicked, which writes an HH:mm string into the chosen TextView, and reports ordering
 * problems through onPickedTimeException. Save runs three guards before passing control to the
 * subclass's onSave.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.ui.dialog.OnPickedTimeExceptionListener
import com.syronix.iot.union.ui.dialog.TimePickerDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class EditSegmentTimeFragment :
    BaseCommonFragment(), OnTimePickedListener,
    OnPickedTimeExceptionListener {

    companion object {
        private const val KEY_IS_START_TIME = "is_start_time"
        private const val KEY_START_TIME = "start_time"
        private const val KEY_END_TIME = "end_time"
    }

    val viewModel by viewModel<MachineTimeControlViewModel>()

    val mGson by lazy { Gson() }
    lateinit var mClStartTime: ConstraintLayout
    lateinit var mClEndTime: ConstraintLayout
    lateinit var mTvStartTime: TextView
    lateinit var mTvEndTime: TextView
    lateinit var mTvSave: TextView
    /**
     * One dialog instance is created lazily and reused, and its arguments are replaced on each
     * showTimePicker call.
     */
    val timePickerDialogFragment by lazy { TimePickerDialogFragment() }
    /**
     * Selects which TextView receives the next picked time. The row click sets it just before
     * refresh, so it is already correct when the picker result arrives.
     */
    private var isStartTime: Boolean = true
    /**
     * Holds the last value reported by the picker's exception callback and keeps it until the
     * dialog calls back again.
     */
    private var timeException: Boolean = false
    var flag: Boolean = false

    override fun getViewLayoutId() = R.layout.fragment_edit_segment_time

    fun initClickListeners() {
        mClStartTime.setOnClickListener(ThrottledClickListener {
            isStartTime = true
            viewModel.refresh()
        })
        mClEndTime.setOnClickListener(ThrottledClickListener {
            isStartTime = false
            viewModel.refresh()
        })
        mTvSave.setOnClickListener(ThrottledClickListener {
            // The check compares displayed text, so equal strings such as both being "08:00" block
            // saving before the ordering flag and the network are checked.
            if (mTvStartTime.text.toString() == mTvEndTime.text.toString()) {
                showToast("开始时间不能等于结束时间")
                return@ThrottledClickListener
            }
            if (timeException) {
                showShortToast("开始时间不可晚于结束时间")
                return@ThrottledClickListener
            }
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@ThrottledClickListener
            }
            onSave()
        })
    }

    abstract fun onSave()

    /**
     * CallSuper keeps the refreshLiveData observer in place when subclasses add their own
     * observers; without it, row taps would no longer open the picker.
     */
    @CallSuper
    open fun observeViewModel() {
        viewModel.refreshLiveData.observe(viewLifecycleOwner) {
            showTimePicker()
        }
    }

    fun showTimePicker() {
        val startTime = mTvStartTime.text.toString()
        val endTime = mTvEndTime.text.toString()
        // If either time has not been displayed yet, the picker is not shown at all.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_START_TIME, isStartTime)
        bundle.putString(KEY_END_TIME, endTime)
        bundle.putString(KEY_START_TIME, startTime)
        timePickerDialogFragment.arguments = bundle
        timePickerDialogFragment.tryShowFragment(this)

    }

    override fun initView(view: View) {
        mClStartTime = view.findViewById(R.id.cl_start_time)
        mClEndTime = view.findViewById(R.id.cl_end_time)
        mTvStartTime = view.findViewById(R.id.tv_start_time)
        mTvEndTime = view.findViewById(R.id.tv_end_time)
        mTvSave = view.findViewById(R.id.tv_save)
        timePickerDialogFragment.setTimePickedListener(this)
        timePickerDialogFragment.setExceptionListener(this)
    }

    override fun onPickedTimeException(isTimeException: Boolean) {
        this.timeException = isTimeException
    }

    /**
     * The second argument is ignored. Hours and minutes are zero-padded, so hour 9 and minute 5
     * give "09:05", while 14 and 30 give "14:30".
     */
    override fun onTimePicked(hour: Int, minute: Int, second: Int) {
        val picked = StringBuilder()
        if (hour < 10) {
            picked.append("0")
            picked.append(hour)
        } else {
            picked.append(hour)
        }

        if (minute < 10) {
            picked.append(":")
            picked.append("0")
            picked.append(minute)
        } else {
            picked.append(":")
            picked.append(minute)
        }

        val result = picked.toString()

        if (isStartTime) {
            mTvStartTime.text = result
        } else {
            mTvEndTime.text = result
        }
    }

    override fun setListener() {
        // Both calls touch the lateinit views, so initView must already have assigned them;
        // otherwise Kotlin throws UninitializedPropertyAccessException.
        observeViewModel()
        initClickListeners()
    }
}
