/*
 * Lets the user choose a start and an end time, which are shown in two text views filled from the
 * navigation arguments, and saves them as one time segment. Tapping either row sets
 * startTimeSelected and opens a single shared time picker. The picker's onTimePicked callback
 * writes the formatted time into whichever view that flag points at, so the flag must be set
 * before showTimePicker runs. Save checks that the two times differ, then sends them as JSON
 * through updateUnionSet. The observer on intelligenceSetLiveData posts both times on the event
 * bus and navigates back when the result has r equal to 1.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.gson.JsonObject
import com.syronix.iot.union.mid.app_api.bean.IntelligenceSet
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.ui.dialog.TimePickerDialogFragment
import com.syronix.iot.union.ui.intelligence.IntelligenceViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.net.model.ApiResult
import app.ui.util2.navigateBack
import e.z.l.g.u.appcontext.DebounceGuard
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeEffectTimeSegmentFragment : BaseCommonFragment(),
    OnTimePickedListener {

    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var clStartTime: ConstraintLayout
    private lateinit var clEndTime: ConstraintLayout
    private lateinit var clSave: ConstraintLayout

    /**
     * Chooses which text view onTimePicked fills, and is passed to the dialog as is_start_time;
     * only the two row click listeners change it.
     */
    private var startTimeSelected = true

    private val args by navArgs<TakeEffectTimeSegmentFragmentArgs>()

    private val viewModel by viewModel<IntelligenceViewModel>()

    /**
     * One dialog instance serves both rows; its listener is attached once in initView, and its
     * arguments are replaced on every open.
     */
    private val timePickerDialog by lazy { TimePickerDialogFragment() }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageTitle = "生效时间段"
        config.pageInitDefaultCallbackView = true
    }

    override fun initView(view: View) {

        mTitleBar?.setRightTextColor(resources.getColor(R.color.text_color_fe5c1e))

        tvStartTime = view.findViewById(R.id.tv_start_time)
        tvEndTime = view.findViewById(R.id.tv_end_time)
        clStartTime = view.findViewById(R.id.cl_start_time)
        clEndTime = view.findViewById(R.id.cl_end_time)
        clSave = view.findViewById(R.id.cl_save)
        val tvSave = view.findViewById<TextView>(R.id.tv_save)

        // 设置时间选择监听
        timePickerDialog.setTimePickedListener(this)

    }

    /**
     * A null begin or end argument falls back to a string resource, so each view always holds some
     * text before the first pick.
     */
    override fun initData() {
        // 显示已配置好的开始时间
        tvStartTime.text =
            args.begin ?: getString(R.string.app_desk_intellisense_start_time)
        // 显示已配置好的结束时间
        tvEndTime.text = args.end ?: getString(R.string.app_desk_end_time)
        showSuccess()
    }

    /**
     * Hour and minute are zero-padded to two digits and joined by a colon, and the second is
     * ignored: hour 7, minute 5 gives "07:05"; hour 14, minute 30 gives "14:30".
     */
    override fun onTimePicked(hour: Int, minute: Int, second: Int) {
        val time = StringBuilder().apply {
            if (hour < 10) {
                append("0")
                append(hour)
            } else {
                append(hour)
            }

            if (minute < 10) {
                append(":")
                append("0")
                append(minute)
            } else {
                append(":")
                append(minute)
            }
        }.toString()

        if (startTimeSelected) {
            tvStartTime.text = time
        } else {
            tvEndTime.text = time
        }
    }

    override fun setListener() {
        clStartTime.setOnClickListener {
            startTimeSelected = true
            showTimePicker()
        }

        clEndTime.setOnClickListener {
            startTimeSelected = false
            showTimePicker()
        }
        val liveData = viewModel.intelligenceSetLiveData
        val loadService = mLoadService
        val pageConfig = configPage
        // 列表分页信息，供页面状态判断使用
        val listPageInfo = ArrayMap<String, Any>()
        // Passing this as the owner ties the observer to the fragment's lifecycle; loadService
        // lets the observer switch the page's state views.
        liveData.observe(this, object :
            IStatePageObserver<IntelligenceSet>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.pageIsShowLoading = true
                config.pageIsShowEmpty = false
            }

            override fun customCheckEmpty(resource: ApiResult.Success<IntelligenceSet>): Boolean {
                // listPageInfo is only filled by getListPageInfo, so before that call the index
                // lookup is null and this returns false even when the base check says empty.
                return super.customCheckEmpty(resource) && listPageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // When pageConfig is null, the defaults are an empty list, page index 1 and no
                // head content state.
                listPageInfo["listIsEmpty"] = pageConfig?.listIsEmpty ?: true
                listPageInfo["listPageIndex"] = pageConfig?.pageIndex ?: 1
                listPageInfo["lHasHeadContentState"] = pageConfig?.hasHeadContentState() ?: false
                return listPageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                // With head content present, the success view is forced whatever callback was
                // requested; otherwise the base method is called, its return value is dropped, and
                // the requested callback is returned unchanged.
                if (listPageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                // 完成状态无需处理
            }

            override fun onDataSuccess(data: IntelligenceSet?) {
                // Only r equal to 1 counts as saved; any other value leaves the page open with no
                // message.
                if (data?.r == 1) {
                    // 保存成功后发送新的时间段
                    EventBus.get("take_effect_value", Array<String>::class.java)
                        .post(arrayOf(tvStartTime.text.toString(), tvEndTime.text.toString()))
                    showToast("修改成功")
                    navigateBack()
                }
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return false
            }
        })
        clSave.setOnClickListener {
            // A repeat tap within the 800 window that DebounceGuard checks returns early, so no
            // second request is sent.
            if (DebounceGuard.isRapidClickWithin(800)) return@setOnClickListener
            //             1.界面上先判断时间是否合法
            val start = tvStartTime.text.toString()
            val end = tvEndTime.text.toString()
//            1.1 开始时间不能和结束时间相同
            if (start == end) {
                showToast("开始时间不能和结束时间相同")
                return@setOnClickListener
            }
//            2.调用接口进行上传保存
            val jsonObject = JsonObject()
            jsonObject.addProperty("openTimeStart", start)
            jsonObject.addProperty("openTimeEnd", end)
            viewModel.updateUnionSet(
                args.deviceId,
                args.childId,
                "autoOpenTime",
                jsonObject.toString()
            )
        }
    }

    /**
     * Returns silently if either time text is empty, gives the dialog both current times and the
     * flag, and shows it only when the host activity is an AppCompatActivity.
     */
    private fun showTimePicker() {
        val startTime = tvStartTime.text.toString()
        val endTime = tvEndTime.text.toString()
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return
        timePickerDialog.arguments = Bundle().apply {
            putBoolean("is_start_time", startTimeSelected)
            putString("end_time", endTime)
            putString("start_time", startTime)
        }
        activity?.let {
            if (it is AppCompatActivity) {
                timePickerDialog.show(it)
            }
        }
    }

    override fun getViewLayoutId() = R.layout.fragment_take_effect_time_segment

}
