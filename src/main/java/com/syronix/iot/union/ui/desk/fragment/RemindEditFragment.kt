/*
 * Runs a page that adds or edits a reminder, where the nav argument type 0 means add and type 1
 * means edit. In edit mode the view model fetches the reminder and its LiveData fills the fields.
 * In add mode the user fills the name and time, and the flags nameLoaded and timeLoaded decide
 * when save is enabled. The repeat days are kept in two forms: repeatDays holds the raw value sent
 * to the view model, and tvRepeatEdit shows the display text. A RepeatData event from the repeat
 * page updates both. After a save succeeds, the page posts "remind_notify" and navigates back.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import liveeventbus.api.EventBus
import app.navigation.directions.AppNavDirections
import app.dialog.action.EditNameBtn
import app.time.TimeFormatter
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util.ListJoiner
import com.syronix.iot.union.mid.app_api.bean.RepeatData
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.TimePickerRemindDialogFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemindEditFragment : BaseCommonFragment() {

    lateinit var rlName: RelativeLayout
    lateinit var tvNameEdit: TextView
    lateinit var tvTimeEdit: TextView
    lateinit var tvRepeatEdit: TextView
    lateinit var swVoice: CustomWidthSwitch
    lateinit var tvSave: TextView

    private val navArgs: RemindEditFragmentArgs by navArgs()
    private val viewModel: RemindViewModel by viewModel<RemindViewModel>()
    private val timePickerDialogFragment: TimePickerRemindDialogFragment by lazy {
        TimePickerRemindDialogFragment()
    }
    /**
     * Set once a name has been chosen or loaded; together with timeLoaded it gates saving in add
     * mode.
     */
    private var nameLoaded = false
    private var timeLoaded = false
    /**
     * Raw repeat-day value passed to the repeat page and to add/edit calls; while it is null,
     * neither of those happens.
     */
    private var repeatDays: String? = null
    /**
     * Main-thread handler whose only use is the delayed navigate-back after error 800002; it is
     * cleared in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun isLoaded(): Boolean {
        return nameLoaded && timeLoaded
    }

    /**
     * Switches the name text to the filled-in colour, but only once a name exists, so the
     * placeholder keeps its own colour. If the fragment is detached (context null), nothing
     * happens.
     */
    private fun applyNameColor() {
        if (!nameLoaded) {
            return
        }

        context?.let {
            tvNameEdit.setTextColor(ContextCompat.getColor(it, R.color.text_color_141414))
        }
    }

    /**
     * Toggles both the clickable state and the text colour of the save button, so the two always
     * change together.
     */
    private fun setSaveEnabled(enable: Boolean) {
        if (enable) {
            tvSave.setEnabled(true)
            context?.let {
                tvSave.setTextColor(
                    ContextCompat.getColor(
                        it, com.baidu.netdisk.R.color.white
                    )
                )
            }
        } else {
            tvSave.setEnabled(false)
            context?.let {
                tvSave.setTextColor(
                    ContextCompat.getColor(
                        it, R.color.text_color_cbcbcb
                    )
                )
            }
        }

    }

    private fun applyTimeColor() {
        if (!timeLoaded) {
            return
        }

        context?.let {
            tvTimeEdit.setTextColor(ContextCompat.getColor(it, R.color.text_color_141414))
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        // Type 0 and any unknown type share one title; only type 1 gets the other one.
        config.setPageTitle(
            when (navArgs.type) {
                0 -> "添加提醒事项"
                1 -> "编辑提醒事项"
                else -> "添加提醒事项"
            }
        )
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_remind_edit
    }

    /**
     * Uses tvSave and tvRepeatEdit, so initView must already have bound them, or the lateinit
     * access throws.
     */
    override fun initData() {
        super.initData()
        when (navArgs.type) {
            0 -> {
                setSaveEnabled(false)
                // Add mode defaults the repeat to the current weekday, taking both the raw index
                // and its display name from TimeFormatter.
                repeatDays = TimeFormatter.getWeekdayIndex()
                tvRepeatEdit.text = TimeFormatter.getWeekdayName()
            }
            1 -> {
                setSaveEnabled(true)
                // Only starts the fetch; the fields are filled later by the remindInfoLiveData
                // observer in setListener.
                viewModel.getRemindInfo(navArgs.childId, navArgs.deviceId, navArgs.memoId)
            }
        }
    }

    override fun onDestroyView() {
        // Drops any pending delayed navigateBack so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        super.initView(view)
        rlName = view.findViewById(R.id.rl_name)
        tvNameEdit = view.findViewById(R.id.tv_name_edit)
        tvTimeEdit = view.findViewById(R.id.tv_time_edit)
        tvRepeatEdit = view.findViewById(R.id.tv_repeat_edit)
        swVoice = view.findViewById(R.id.sw_voice)
        tvSave = view.findViewById(R.id.tv_save)
    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        super.setListener()

        viewModel.remindInfoLiveData.observe(
            this,
            Observer {
                // Loaded data marks both name and time as filled, so isLoaded() becomes true in
                // edit mode.
                it?.let {
                    nameLoaded = true
                    applyNameColor()

                    timeLoaded = true
                    applyTimeColor()

                    tvNameEdit.text = it.name
                    tvTimeEdit.text = it.time
                    repeatDays = ListJoiner.join(it.days)
                    tvRepeatEdit.text = it.daysDisplay
                    // A null soundSwitch counts as off; only the value 1 turns the switch on.
                    swVoice.isChecked = it.soundSwitch != null && it.soundSwitch == 1
                }
            }
        )
        viewModel.addRemindResultLiveData.observe(
            this,
            Observer {
                // A false result is ignored, so the page stays open with no message.
                if (it) {
                    showToast("添加成功")

                    EventBus.get("remind_notify").post(1)
                    navigateBack(this)
                }
            }
        )
        viewModel.editRemindResultLiveData.observe(
            this,
            Observer {
                // Unlike add, a successful edit shows no toast before leaving.
                if (it) {
                    EventBus.get("remind_notify").post(1)
                    navigateBack(this)
                }
            }
        )

        viewModel.errorLiveData.observe(this, Observer {
            it ?: return@Observer

            // Error 800002 with a message: show it, notify listeners and leave the page after a second
            if (it.errorCode == 800002 && !TextUtils.isEmpty(it.errorMessage)) {
                showShortToast(it.errorMessage.toString())

                EventBus.get("remind_notify").post(1)
                // Waits one second so the toast can be seen before the page closes.
                handler.postDelayed({ navigateBack(this) }, 1000)
            } else {
                showErrorToast2(this, it)
            }
        })

        // The event is keyed by the RepeatData class simple name; the repeat page must post under
        // the same key for this to be received.
        EventBus.getTyped(RepeatData::class.java.simpleName, RepeatData::class.java).observe(
            this,
            androidx.lifecycle.Observer {
                it?.let {
                    tvRepeatEdit.text = it.daysShowStr
                    repeatDays = it.daysStr
                }
            }
        )

        rlName.setOnClickListener {
            EditRelationshipNameDialogFragment.Builder().apply {
                setGravity(Gravity.BOTTOM)
                setTitle(getString(R.string.app_desk_remind_name_title))
                setHint(getString(R.string.app_desk_remind_name_hint))
                setContentText(
                    if (tvNameEdit.text.toString() == getString(R.string.app_desk_remind_name_write)) {
                        ""
                    } else {
                        tvNameEdit.text.toString()
                    }
                )
                setEmptyTips(getString(R.string.app_desk_remind_empty_tips))
                setMaxLength(40)
                setMaxLengthCounter(10)
                setMaxLengthToast("事项名称最多10个字")
                setConfirmText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
                setShowEmptyTips(false)
                setAction {
                    (it as? EditNameBtn)?.let {
                        // An empty entry keeps the previous name and does not mark it as loaded.
                        if (!it.txt.isNullOrEmpty()) {
                            tvNameEdit.text = it.txt
                            nameLoaded = true
                            applyNameColor()
                        }
                        // In edit mode this can also disable save if the reminder info has not
                        // arrived yet, since timeLoaded is still false.
                        if (isLoaded()) {
                            setSaveEnabled(true)
                        } else {
                            setSaveEnabled(false)
                        }
                    }
                }
            }.build().tryShowFragment(this, 2)
        }

        tvTimeEdit.setOnClickListener {
            // The same lazily created dialog instance is reused, so its arguments are replaced on
            // each click with the time currently shown.
            Bundle().apply {
                putString("time", tvTimeEdit.text.toString())
                timePickerDialogFragment.arguments = this
            }
            timePickerDialogFragment.tryShowFragment(this, 2)
        }

        // Registered on the shared dialog instance; the last two callback values are ignored.
        timePickerDialogFragment.setOnTimeSelectedListener { hour, minute, _, _ ->
            timeLoaded = true
            applyTimeColor()
            if (isLoaded()) {
                setSaveEnabled(true)
            } else {
                setSaveEnabled(false)
            }

            tvTimeEdit.text = formatTime(hour, minute)
        }

        tvRepeatEdit.setOnClickListener {
            repeatDays?.let {
                // Passes both the display text and the raw days so the repeat page can preselect
                // them.
                navigateWithAnim(
                    this,
                    AppNavDirections.factory.remindRepeatAction(tvRepeatEdit.text.toString(), it)
                )
            }
        }

        // Throttled to avoid sending duplicate add/edit requests from fast repeated taps.
        tvSave.setOnClickListener(ThrottledClickListener {
            when (navArgs.type) {
                0 -> {
                    // Only add mode checks for missing fields; edit mode relies on the loaded
                    // data.
                    if (!isLoaded()) {
                        showToast("请完善信息")
                        return@ThrottledClickListener
                    }

                    // With no repeat days, nothing is sent and no message is shown.
                    repeatDays?.let {
                        viewModel.addRemind(
                            navArgs.childId,
                            navArgs.deviceId,
                            tvNameEdit.text.toString(),
                            tvTimeEdit.text.toString(),
                            it,
                            if (swVoice.isChecked) 1 else 0
                        )
                    }
                }
                1 -> {
                    repeatDays?.let {
                        viewModel.editRemind(
                            navArgs.childId,
                            navArgs.deviceId,
                            navArgs.memoId,
                            tvNameEdit.text.toString(),
                            tvTimeEdit.text.toString(),
                            it,
                            if (swVoice.isChecked) 1 else 0
                        )
                    }
                }
            }
        })
    }

    /**
     * Zero-pads each part to two digits and joins them with a colon, for example (9, 5) gives
     * "09:05" and (14, 30) gives "14:30".
     */
    private fun formatTime(hour: Int, minute: Int): String {
        return StringBuilder().apply {
            if (hour < 10) {
                append("0")
                append(hour)
                if (minute < 10) {
                    append(":")
                    append("0")
                    append(minute)
                } else {
                    append(":")
                    append(minute)
                }
            } else {
                append(hour)
                if (minute < 10) {
                    append(":")
                    append("0")
                    append(minute)
                } else {
                    append(":")
                    append(minute)
                }
            }
        }.toString()
    }
}
