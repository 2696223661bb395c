/*
 * Shows two groups of screen-time settings for one device, each an on/off switch plus two radio
 * groups of minute choices, and sends edits to the view model. Values from the view model's
 * LiveData fill the controls. User edits reach saveModeSettings or saveOnceSettings through the
 * listeners, which turn the checked radio ids into minutes and post the whole group. Filling the
 * controls in code fires those same listeners, so the two syncing flags stop that from posting.
 * Lock LiveData disable the switches, and a spinning overlay shows while loading.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerRespData
import com.syronix.iot.union.ui.pad.viewmodel.PadTimeManagerViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Desc: PAD设置 - 时间管理页 fragment
 */
class PadTimeManagerFragment : BaseFragment() {

    private val navArgs by navArgs<PadTimeManagerFragmentArgs>()
    /**
     * The deviceId argument goes to the view model through Koin parameters, so the nav args are
     * read when viewModel is first used.
     */
    private val viewModel: PadTimeManagerViewModel by viewModel { parametersOf(navArgs.deviceId) }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_pad_time_manager
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    // 娱乐模式：开关 + 工作日时长 RadioGroup + 周末时长 RadioGroup
    private lateinit var swIndulgeMode: SwitchCompat
    private lateinit var rgIndulgeModeWorkday: RadioGroup
    private lateinit var rgIndulgeModeWeekend: RadioGroup

    // 单次休闲：开关 + 上网时长 RadioGroup + 休息时长 RadioGroup
    private lateinit var swIndulgeOnce: SwitchCompat
    private lateinit var rgIndulgeOnceOnceTime: RadioGroup
    private lateinit var rgIndulgeOnceSleepTime: RadioGroup

    private lateinit var clLoading: ConstraintLayout
    private lateinit var ivLoading: ImageView

    // 回填服务端数据期间为 true，避免触发保存
    private var modeSyncing = false
    /**
     * Works like modeSyncing but only for the once section, so syncing one section never blocks
     * saves from the other.
     */
    private var onceSyncing = false

    private var loadingAnimation: Animation? = null

    /**
     * Maps a radio button id to minutes and is read both ways: checkRadioForValue searches by
     * minutes, getSelectedValue looks up by id. For example, 180 from the server checks
     * rb_indulge_mode_workday_2.
     */
    private val workdayModeMinutes = hashMapOf(
        R.id.rb_indulge_mode_workday_0 to 60,
        R.id.rb_indulge_mode_workday_1 to 120,
        R.id.rb_indulge_mode_workday_2 to 180,
        R.id.rb_indulge_mode_workday_3 to 240,
        R.id.rb_indulge_mode_workday_4 to 300
    )

    private val weekendModeMinutes = hashMapOf(
        R.id.rb_indulge_mode_weekend_0 to 60,
        R.id.rb_indulge_mode_weekend_1 to 120,
        R.id.rb_indulge_mode_weekend_2 to 180,
        R.id.rb_indulge_mode_weekend_3 to 240,
        R.id.rb_indulge_mode_weekend_4 to 300
    )

    /**
     * Once-time choices run from 15 to 90 minutes and can repeat values found in other maps,
     * because each map is used only with its own group.
     */
    private val onceTimeMinutes = hashMapOf(
        R.id.rb_indulge_once_once_time_0 to 15,
        R.id.rb_indulge_once_once_time_1 to 30,
        R.id.rb_indulge_once_once_time_2 to 45,
        R.id.rb_indulge_once_once_time_3 to 60,
        R.id.rb_indulge_once_once_time_4 to 90
    )

    private val onceSleepTimeMinutes = hashMapOf(
        R.id.rb_indulge_once_sleep_time_0 to 10,
        R.id.rb_indulge_once_sleep_time_1 to 20,
        R.id.rb_indulge_once_sleep_time_2 to 30,
        R.id.rb_indulge_once_sleep_time_3 to 45,
        R.id.rb_indulge_once_sleep_time_4 to 60
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData sends values to an observer only once viewLifecycleOwner is started, which is
        // after onViewCreated returns, so the lateinit views looked up below are set before any
        // handler runs.
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, ::onControlsLockChanged)
        viewModel.isOperatingIndulgeModeLiveData.observe(viewLifecycleOwner, ::onModeLockChanged)
        viewModel.isOperatingIndulgeOnceLiveData.observe(viewLifecycleOwner, ::onOnceLockChanged)
        // Both data streams carry AppPadTimeManagerRespData, and each handler reads only the
        // fields of its own section.
        viewModel.indulgeModeInfoLiveData.observe(viewLifecycleOwner, ::onModeDataLoaded)
        viewModel.indulgeOnceInfoLiveData.observe(viewLifecycleOwner, ::onOnceDataLoaded)
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        viewModel.toastResourceLiveData.observe(viewLifecycleOwner, ::onDialogEvent)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        swIndulgeMode = view.findViewById(R.id.sw_indulge_mode)
        rgIndulgeModeWorkday = view.findViewById(R.id.rg_indulge_mode_workday)
        rgIndulgeModeWeekend = view.findViewById(R.id.rg_indulge_mode_weekend)
        swIndulgeOnce = view.findViewById(R.id.sw_indulge_once)
        rgIndulgeOnceOnceTime = view.findViewById(R.id.rg_indulge_once_once_time)
        rgIndulgeOnceSleepTime = view.findViewById(R.id.rg_indulge_once_sleep_time)
        clLoading = view.findViewById(R.id.cl_loading)
        ivLoading = view.findViewById(R.id.iv_loading)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        tvTitle.setText(R.string.app_pad_time_manager_title)

        // These listeners also fire when the data handlers set the controls in code, which is why
        // every save path checks a syncing flag.
        swIndulgeMode.setOnCheckedChangeListener(::onModeSwitchChanged)
        rgIndulgeModeWorkday.setOnCheckedChangeListener(::onWorkdayGroupChecked)
        rgIndulgeModeWeekend.setOnCheckedChangeListener(::onWeekendGroupChecked)
        swIndulgeOnce.setOnCheckedChangeListener(::onOnceSwitchChanged)
        rgIndulgeOnceOnceTime.setOnCheckedChangeListener(::onOnceTimeGroupChecked)
        rgIndulgeOnceSleepTime.setOnCheckedChangeListener(::onOnceSleepTimeGroupChecked)

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    /**
     * The refresh lock and the per-section locks write the same isEnabled property, so the last
     * LiveData to emit decides. Radio groups are not locked here.
     */
    private fun onControlsLockChanged(isLocked: Boolean) {
        swIndulgeMode.isEnabled = !isLocked
        swIndulgeOnce.isEnabled = !isLocked
    }

    private fun onModeLockChanged(isLocked: Boolean) {
        swIndulgeMode.isEnabled = !isLocked
    }

    private fun onOnceLockChanged(isLocked: Boolean) {
        swIndulgeOnce.isEnabled = !isLocked
    }

    private fun onModeDataLoaded(data: AppPadTimeManagerRespData) {
        // The flag must be set first: assigning isChecked runs onModeSwitchChanged and group.check
        // runs the group listeners at once, and saveModeSettings returns early only while the flag
        // is true. Any indulgeMode other than 1 counts as off.
        modeSyncing = true
        val isOn = data.indulgeMode == 1
        swIndulgeMode.isChecked = isOn
        setGroupEnabled(rgIndulgeModeWorkday, isOn)
        // A null value becomes 0, which matches no choice, so the group is cleared.
        checkRadioForValue(rgIndulgeModeWorkday, data.workday ?: 0, workdayModeMinutes)
        setGroupEnabled(rgIndulgeModeWeekend, isOn)
        checkRadioForValue(rgIndulgeModeWeekend, data.weekend ?: 0, weekendModeMinutes)
        modeSyncing = false
    }

    private fun onOnceDataLoaded(data: AppPadTimeManagerRespData) {
        onceSyncing = true
        val isOn = data.indulgeOnce == 1
        swIndulgeOnce.isChecked = isOn
        setGroupEnabled(rgIndulgeOnceOnceTime, isOn)
        checkRadioForValue(rgIndulgeOnceOnceTime, data.onceTime ?: 0, onceTimeMinutes)
        setGroupEnabled(rgIndulgeOnceSleepTime, isOn)
        checkRadioForValue(rgIndulgeOnceSleepTime, data.sleepTime ?: 0, onceSleepTimeMinutes)
        onceSyncing = false
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        clLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            // Skipping when an animation is already attached keeps repeated true values from
            // restarting it. clearAnimation below detaches it, so the next true value starts it
            // again.
            if (ivLoading.animation == null && loadingAnimation != null) {
                ivLoading.startAnimation(loadingAnimation)
            }
        } else {
            ivLoading.clearAnimation()
        }
    }

    /**
     * A null value means nothing is pending. After the toast is shown, the view model is asked to
     * clear the event.
     */
    private fun onDialogEvent(event: ApiResult.Failure?) {
        event?.let {
            showErrorToast2(it)
            viewModel.clearToast()
        }
    }

    private fun onModeSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        setGroupEnabled(rgIndulgeModeWorkday, isChecked)
        setGroupEnabled(rgIndulgeModeWeekend, isChecked)
        // isPressed is true only for a touch by the user, so setting isChecked from server data
        // never saves here, even without the syncing flag. The groups are still enabled or
        // disabled.
        if (button.isPressed) {
            saveModeSettings()
        }
    }

    /**
     * Radio groups have no pressed check, so only modeSyncing keeps a check from code from saving.
     * Any other change posts the whole section with the current switch state.
     */
    private fun onWorkdayGroupChecked(group: RadioGroup, checkedId: Int) {
        saveModeSettings()
    }

    private fun onWeekendGroupChecked(group: RadioGroup, checkedId: Int) {
        saveModeSettings()
    }

    private fun onOnceSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        setGroupEnabled(rgIndulgeOnceOnceTime, isChecked)
        setGroupEnabled(rgIndulgeOnceSleepTime, isChecked)
        if (button.isPressed) {
            saveOnceSettings()
        }
    }

    private fun onOnceTimeGroupChecked(group: RadioGroup, checkedId: Int) {
        saveOnceSettings()
    }

    private fun onOnceSleepTimeGroupChecked(group: RadioGroup, checkedId: Int) {
        saveOnceSettings()
    }

    private fun saveModeSettings() {
        if (modeSyncing) return
        // All three values are posted together. For example, switch on, workday second choice and
        // no weekend choice give (1, 120, 0).
        val indulgeMode = if (swIndulgeMode.isChecked) 1 else 0
        val workday = getSelectedValue(rgIndulgeModeWorkday, workdayModeMinutes)
        val weekend = getSelectedValue(rgIndulgeModeWeekend, weekendModeMinutes)
        viewModel.postPadTimeManagerIndulgeMode(indulgeMode, workday, weekend)
    }

    private fun saveOnceSettings() {
        if (onceSyncing) return
        val indulgeOnce = if (swIndulgeOnce.isChecked) 1 else 0
        val onceTime = getSelectedValue(rgIndulgeOnceOnceTime, onceTimeMinutes)
        val sleepTime = getSelectedValue(rgIndulgeOnceSleepTime, onceSleepTimeMinutes)
        // The view model takes sleepTime before onceTime, the reverse of the order they are read.
        viewModel.postPadTimeManagerIndulgeOnce(indulgeOnce, sleepTime, onceTime)
    }

    private fun setGroupEnabled(group: RadioGroup, enabled: Boolean) {
        // The safe cast skips children that are not RadioButton. Disabling leaves the checked id
        // as it is, so saves still send the disabled selection.
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as? RadioButton)?.isEnabled = enabled
        }
    }

    private fun checkRadioForValue(group: RadioGroup, value: Int, map: HashMap<Int, Int>) {
        var found = false
        // There is no break, so every entry is checked. If two entries had the same minutes, the
        // one visited last in HashMap order would stay checked.
        for ((rbId, minutes) in map) {
            if (minutes == value) {
                found = true
                group.check(rbId)
            }
        }
        // clearCheck also runs the group listener with -1. During a sync the flag stops that from
        // saving.
        if (!found) {
            group.clearCheck()
        }
    }

    private fun getSelectedValue(group: RadioGroup, map: HashMap<Int, Int>): Int {
        // checkedRadioButtonId is -1 when nothing is checked. It is never a key, so an empty group
        // gives 0.
        return map[group.checkedRadioButtonId] ?: 0
    }
}
