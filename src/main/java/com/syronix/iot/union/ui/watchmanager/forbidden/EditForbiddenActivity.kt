/*
 * A screen that creates, edits or deletes one prohibition entry, made of a start time, an end time
 * and a set of weekdays. initData fills the views from an optional ProhibitionTime intent extra or
 * from defaults. Tapping a time row goes through viewModel.signalOnce and the onceLiveData
 * observer to the picker dialog, whose callback writes the chosen time back into a view. Save and
 * delete call the view model and show a loading overlay. The results come back on two LiveData
 * streams, which hide the overlay and, on success, set an "edit" result of 1 and finish. isSaving
 * is shared between the click handlers and onSaveOrDeleteResult so the failure toast names the
 * right action.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.log.Logger2
import app.network.NetworkHelper
import app.statusbar.StatusBarUtils
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.setInvisible
import app.util2.show
import app.ui.util2.showShortToast
import app.ui.util2.showShortToastRes
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.mid.app_api.bean.OperationStatus
import com.syronix.iot.union.mid.app_api.bean.ProhibitionTime
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.ui.dialog.OnPickedTimeExceptionListener
import com.syronix.iot.union.ui.dialog.TimePickerDialogFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements both picker callbacks so the single reused TimePickerDialogFragment can report picked
 * times and the exception state straight to this activity.
 */
class EditForbiddenActivity : BaseActivity(), OnTimePickedListener ,OnPickedTimeExceptionListener{

    companion object{
        val TAG = EditForbiddenActivity::class.java.simpleName
    }
    /**
     * Stays 0 for a new entry and is replaced by the extra's id when editing; the save click sends
     * add when it equals 0L and update otherwise.
     */
    private var prohibitionId: Long? = 0
    /**
     * Read from the intent with default 0 in both initData branches and passed unchanged to every
     * view model call, together with deviceId.
     */
    private var childId: Long? = 0
    private var deviceId: Long? = 0
    private lateinit var loadingContainer: ShadowConstraintLayout
    private lateinit var loadingImage: ImageView
    private lateinit var titleView: TextView
    private lateinit var moreView: TextView
    private lateinit var backView: ImageView
    private lateinit var saveView: TextView
    private lateinit var startTimeContainer: ConstraintLayout
    private lateinit var startTimeView: TextView

    private lateinit var endTimeContainer: ConstraintLayout
    private lateinit var endTimeView: TextView
    private lateinit var mondayCheckBox: CheckBox
    private lateinit var tuesdayCheckBox: CheckBox
    private lateinit var wednesdayCheckBox: CheckBox
    private lateinit var thursdayCheckBox: CheckBox
    private lateinit var fridayCheckBox: CheckBox
    private lateinit var saturdayCheckBox: CheckBox
    private lateinit var sundayCheckBox: CheckBox

    /**
     * Obtained through Koin's viewModel delegate, so it is created on first access and kept across
     * configuration changes.
     */
    private val viewModel by viewModel<ClassForbiddenViewModel>()

    /**
     * One dialog instance for the activity's lifetime; showTimeRangeDialog replaces its arguments
     * before every show.
     */
    private val timePickerDialog: TimePickerDialogFragment by lazy { TimePickerDialogFragment() }

    /**
     * Nullable, so showLoading can still show the overlay without animating if this yields null.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(this, R.anim.buffering)
    }

    /**
     * Set by whichever time row was clicked, then read twice: once when building the dialog
     * arguments and again in onTimePicked to pick the target view.
     */
    private var isPickingStartTime = true

    /**
     * 是否保存动作
     */
    private var isSaving: Boolean = false

    /**
     * 时间选择器回调的时间异常状态，为true时禁止保存
     */
    private var isTimeException: Boolean = false

    /**
     * initViews must run first because initData writes into the views. Listeners are attached
     * last, so the checkboxes that initData ticks do not fire the save-enable listeners, and
     * saveView keeps its layout state until a box changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_edit_forbidden)
        initViews()
        initData()
        observeViewModel()
        initListeners()
    }

    /**
     * Reports "edit" = 0 with RESULT_OK before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        setResultCode(0)
        super.onBackPressed()
    }

    private fun initViews() {
        loadingContainer = findViewById(R.id.cl_loading)
        loadingImage = findViewById(R.id.iv_loading)
        titleView = findViewById(R.id.tv_title)
        moreView = findViewById(R.id.tv_more)
        saveView = findViewById(R.id.tv_save)
        backView = findViewById(R.id.iv_back)
        startTimeContainer = findViewById(R.id.cl_start_time)
        endTimeContainer = findViewById(R.id.cl_end_time)
        startTimeView = findViewById(R.id.tv_start_time)
        endTimeView = findViewById(R.id.tv_end_time)
        mondayCheckBox = findViewById(R.id.rb_monday)
        thursdayCheckBox = findViewById(R.id.rb_thursday)
        wednesdayCheckBox = findViewById(R.id.rb_wednesday)
        tuesdayCheckBox = findViewById(R.id.rb_tuesday)
        fridayCheckBox = findViewById(R.id.rb_friday)
        saturdayCheckBox = findViewById(R.id.rb_saturday)
        sundayCheckBox = findViewById(R.id.rb_sunday)

        titleView.text = getString(R.string.forbidden_time)

        // Registers this activity for both dialog callbacks once, before the dialog is ever shown.
        timePickerDialog.setTimePickedListener(this)
        timePickerDialog.setExceptionListener(this)

        StatusBarUtils.setStatusBarColor2(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(window, true)
    }

    /**
     * With no extra it is a new entry: the delete view is hidden, the times come from string
     * resources and Monday to Friday are checked. With an extra, each week number ticks one box;
     * for example weeks [1, 3, 7] checks Monday, Wednesday and Sunday, and numbers outside 1..7
     * are ignored.
     */
    private fun initData() {
        val prohibitionTime = intent.getSerializableExtra("prohibitionTime") as? ProhibitionTime
        if (prohibitionTime == null) {
            childId = intent.getLongExtra("childId", 0)
            deviceId = intent.getLongExtra("deviceId", 0)
            moreView.setInvisible()
            startTimeView.text = getString(R.string.eight)
            endTimeView.text = getString(R.string.eleven_thirty)
            mondayCheckBox.isChecked = true
            tuesdayCheckBox.isChecked = true
            wednesdayCheckBox.isChecked = true
            thursdayCheckBox.isChecked = true
            fridayCheckBox.isChecked = true
        } else {
            childId = intent.getLongExtra("childId", 0)
            deviceId = intent.getLongExtra("deviceId", 0)
            prohibitionId = prohibitionTime.id
            moreView.show()
            moreView.setTextColor(Color.parseColor("#FE5C1E"))
            moreView.text = getString(R.string.delete)
            // An empty or null time leaves the view with its layout text instead of blanking it.
            if (!TextUtils.isEmpty(prohibitionTime.startTime)) {
                startTimeView.text = prohibitionTime.startTime
            }
            if (!TextUtils.isEmpty(prohibitionTime.endTime)) {
                endTimeView.text = prohibitionTime.endTime
            }
            prohibitionTime.weeks?.let {
                if (it.isNotEmpty()) {
                    for (weekNum in it) {
                        if (weekNum == 1) {
                            mondayCheckBox.isChecked = true
                        }
                        if (weekNum == 2) {
                            tuesdayCheckBox.isChecked = true
                        }
                        if (weekNum == 3) {
                            wednesdayCheckBox.isChecked = true
                        }
                        if (weekNum == 4) {
                            thursdayCheckBox.isChecked = true
                        }
                        if (weekNum == 5) {
                            fridayCheckBox.isChecked = true
                        }
                        if (weekNum == 6) {
                            saturdayCheckBox.isChecked = true
                        }
                        if (weekNum == 7) {
                            sundayCheckBox.isChecked = true
                        }
                    }
                }
            }
        }
    }


    /**
     * Only stored here; the save click reads it and refuses to save while it is true.
     */
    override fun onPickedTimeException(isTimeException: Boolean) {
        this.isTimeException = isTimeException
    }

    /**
     * Builds "HH:mm" by padding hour and minute under 10 with a leading zero; seconds are dropped.
     * For example, 9, 5 gives "09:05" and 13, 30 gives "13:30".
     */
    override fun onTimePicked(hour: Int, minute: Int, second: Int) {
        val time = StringBuilder()
        if (hour < 10) {
            time.append("0")
            time.append(hour)
        } else {
            time.append(hour)
        }
        if (minute < 10) {
            time.append(":")
            time.append("0")
            time.append(minute)
        } else {
            time.append(":")
            time.append(minute)
        }
        val timeValue = time.toString()
        if (isPickingStartTime) {
            startTimeView.text = timeValue
        } else {
            endTimeView.text = timeValue
        }
    }

    private fun initListeners() {
        backView.setOnClickListener(ThrottledClickListener {
            setResultCode(0)
            finish()
        })
        // Delete path. With no connection it shows a toast and stops before any loading. Otherwise
        // isSaving is cleared so a failed result shows the delete message rather than the save
        // one.
        moreView.setOnClickListener(ThrottledClickListener {
            if (!NetworkHelper.instance.isConnected(this)) {
                showShortToastRes(this, R.string.net_no_connect)
                return@ThrottledClickListener
            }
            //删除操作
            isSaving = false
            showLoading()
            viewModel.deleteForbidden(childId, deviceId, prohibitionId)
        })
        // Does not open the dialog itself: it records which end is being edited and calls
        // signalOnce, and the dialog opens only from the onceLiveData observer.
        startTimeContainer.setOnClickListener(ThrottledClickListener {
            isPickingStartTime = true
            viewModel.signalOnce()
        })
        endTimeContainer.setOnClickListener(ThrottledClickListener {
            isPickingStartTime = false
            viewModel.signalOnce()
        })
        saveView.setOnClickListener(ThrottledClickListener {
            // Checks run in order: the picker's exception flag, then connectivity. Only after both
            // pass is isSaving set.
            if (isTimeException) {
                showShortToast(this, "设置时间异常")
                return@ThrottledClickListener
            }
            if (!NetworkHelper.instance.isConnected(this)) {
                showShortToastRes(this, R.string.net_no_connect)
                return@ThrottledClickListener
            }

            isSaving = true

            // Joins the checked days in Monday-to-Sunday order with commas, then trims the
            // trailing comma; Monday and Wednesday checked gives "1,3," and then "1,3".
            val weeksBuilder = StringBuilder()
            if (mondayCheckBox.isChecked) {
                weeksBuilder.append("1")
                weeksBuilder.append(",")
            }
            if (tuesdayCheckBox.isChecked) {
                weeksBuilder.append("2")
                weeksBuilder.append(",")
            }
            if (wednesdayCheckBox.isChecked) {
                weeksBuilder.append("3")
                weeksBuilder.append(",")
            }
            if (thursdayCheckBox.isChecked) {
                weeksBuilder.append("4")
                weeksBuilder.append(",")
            }
            if (fridayCheckBox.isChecked) {
                weeksBuilder.append("5")
                weeksBuilder.append(",")
            }
            if (saturdayCheckBox.isChecked) {
                weeksBuilder.append("6")
                weeksBuilder.append(",")
            }
            if (sundayCheckBox.isChecked) {
                weeksBuilder.append("7")
                weeksBuilder.append(",")
            }
            if (weeksBuilder.lastIndexOf(",") == weeksBuilder.length - 1) {
                weeksBuilder.deleteCharAt(weeksBuilder.length - 1)
            }
            val startTime = startTimeView.text.toString()
            val endTime = endTimeView.text.toString()

            // Empty times return silently, after isSaving was set but before the loading overlay
            // appears.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                return@ThrottledClickListener
            }
            // The overlay stays up until one of the result observers calls hideLoading.
            showLoading()
            //保存
            if (prohibitionId == 0L) {
                //新增
                viewModel.addForbidden(
                    childId,
                    deviceId,
                    startTime,
                    endTime,
                    weeksBuilder.toString()
                )
            } else {
                //修改
                viewModel.updateForbidden(
                    childId,
                    deviceId,
                    prohibitionId,
                    startTime,
                    endTime,
                    weeksBuilder.toString()
                )
            }

        })
        // Every weekday listener sets save enabled if any box is checked, using the callback's
        // isChecked for the box that changed. For example, unchecking Monday when it is the only
        // checked day disables save.
        mondayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || wednesdayCheckBox.isChecked || thursdayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        tuesdayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                mondayCheckBox.isChecked || wednesdayCheckBox.isChecked || thursdayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        wednesdayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || mondayCheckBox.isChecked || thursdayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        thursdayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || wednesdayCheckBox.isChecked || mondayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        fridayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || wednesdayCheckBox.isChecked || thursdayCheckBox.isChecked || mondayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        saturdayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || wednesdayCheckBox.isChecked || thursdayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        mondayCheckBox.isChecked || sundayCheckBox.isChecked || isChecked
        }

        sundayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            saveView.isEnabled =
                tuesdayCheckBox.isChecked || wednesdayCheckBox.isChecked || thursdayCheckBox.isChecked || fridayCheckBox.isChecked ||
                        saturdayCheckBox.isChecked || mondayCheckBox.isChecked || isChecked
        }
    }

    /**
     * All three observers are bound to this activity's lifecycle, so results are delivered only
     * while it is at least started.
     */
    private fun observeViewModel() {
        viewModel.boolResultLiveData.observe(this, ::onSaveOrDeleteResult)
        viewModel.addStatusLiveData.observe(this, ::onOperationStatus)
        viewModel.onceLiveData.observe(this, ::onDialogRequested)
    }

    /**
     * The payload is ignored; any emission opens the picker for the end recorded in
     * isPickingStartTime.
     */
    private fun onDialogRequested(success: Any) {
        showTimeRangeDialog()
    }

    /**
     * On true the result becomes 1 and the screen finishes. On false the toast depends on
     * isSaving, which the save or delete click set before the request.
     */
    private fun onSaveOrDeleteResult(success: Boolean) {
        hideLoading()
        Logger2.log(TAG, success.toString())
        if (success) {
            setResultCode(1)
            finish()
        } else {
            if (isSaving) {
                showShortToast(this, "保存失败，请稍后重试")
            } else {
                showShortToast(this, "删除失败，请稍后重试")
            }
        }
    }

    /**
     * Code 200 finishes with result 1, code 700003 shows its own toast, and any other code shows
     * the generic save-failure toast.
     */
    private fun onOperationStatus(operationStatus: OperationStatus) {
        hideLoading()
        Logger2.log(TAG, operationStatus.toString())
        val status = operationStatus.code
        if (status == 200) {
            setResultCode(1)
            finish()
        } else if (status == 700003) {
            showShortToast(this, "已经达到上限")
        } else {
            showShortToast(this, "保存失败，请稍后重试")
        }
    }

    /**
     * Always uses RESULT_OK, so the caller must tell success (1) from cancel (0) by the "edit"
     * extra alone.
     */
    private fun setResultCode(resultCode: Int) {
        val intent = Intent()
        intent.putExtra("edit", resultCode)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Shows the overlay and starts the spinner animation when one was loaded.
     */
    private fun showLoading() {
        loadingContainer.show()
        loadingAnimation?.let {
            loadingImage.startAnimation(it)
        }
    }

    private fun hideLoading() {
        loadingContainer.hide()
        loadingImage.clearAnimation()
    }


    /**
     * Passes both current times plus which end is being picked, so the dialog has the full range;
     * if either view is empty, no dialog is shown.
     */
    private fun showTimeRangeDialog() {
        val startTime: String = startTimeView.text.toString()
        val endTime: String = endTimeView.text.toString()
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return
        }
        val bundle = Bundle().apply {
            putBoolean("is_start_time", isPickingStartTime)
            putString("end_time", endTime)
            putString("start_time", startTime)
            putBoolean("isNeedUnit", false)
        }
        timePickerDialog.arguments = bundle
        timePickerDialog.show(this)
    }
}
