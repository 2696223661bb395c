/*
 * Shows a bottom-anchored, full-width grade picker: a three-column grid of grade cells grouped
 * under full-row section headers. The current grade comes from the fragment arguments, and labels
 * can be replaced through a name map. A tap is debounced and then either applied at once or, when
 * the matching child has a qualifying bound device, applied only after the user confirms in a
 * second dialog. Applying a grade marks the tapped row, refreshes the adapter, posts its
 * classIndex on the "refresh_grade" bus and dismisses. The companion builds the fragment and
 * styles a title shared with other fragments.
 */
package com.syronix.iot.union.ui.userprofile.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import liveeventbus.api.EventBus
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.dialog.action.MergeHint
import app.dialog.action.RightBtn
import app.student.GradeInfo2
import app.util.NumberUtil
import dialog.IotPageUrls
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.GradeSelectionBean
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class UserGradeDialog : BaseDialogFragment() {
    /**
     * Flat list that backs both the adapter and the span lookup; header rows use gradeCode 1 and
     * selectable grades use gradeCode 2, so positions index headers too.
     */
    private var dataList: ArrayList<GradeInfo2>? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SpanTypeAdapter? = null
    /**
     * Read from arguments in onCreate; Bundle.getInt yields 0 when the key is missing, and the
     * field stays null only when there are no arguments at all.
     */
    private var grade: Int? = null

    /**
     * Bundle.getLong yields 0L when newInstance skipped the key, so loadChild then looks for a
     * child whose childId is 0.
     */
    private var bindDeviceId: Long? = null
    private var child: Child? = null

    /**
     * Time of the last tap that passed the one-second debounce in onGradeClick.
     */
    private var lastClickTime: Long = 0

    /**
     * Set through setGradeSelection and not stored in arguments, so it must be assigned before
     * onViewCreated runs bindTitle.
     */
    private var gradeSelection: GradeSelectionBean? = null

    /**
     * Overrides for grade labels, keyed by the string GradeInfo2.gradeNameOf returns; it must be
     * set before onViewCreated because initGradeList reads it once.
     */
    private var gradeNameMap: Map<String, String>? = null

    /**
     * The list must exist before initGradeList fills it and before initRecyclerView's span lookup
     * dereferences it with !!.
     */
    private fun initData() {
        dataList = ArrayList()
        initGradeList()
        loadChild()
    }

    private fun initView(view: View) {
        val iv_grade_close = view.findViewById<ImageView>(R.id.iv_grade_close)

        iv_grade_close.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * True when any bound device id resolves to a series "7" device whose type is neither "701"
     * nor "702", whose version is above 1.5.0 and which has at least one bound child; it is false
     * when no child was matched.
     */
    private fun hasUpgradableDevice(): Boolean {
        val childDevice = child ?: return false
        val bindDeviceIds = childDevice.bindDeviceIds ?: return false
        for (bindDeviceId in bindDeviceIds) {
            if (bindDeviceId == null) continue
            val device = DeviceLookup.instance.findDeviceById(bindDeviceId) ?: continue
            // Elvis binds tighter than comparison, so the last clause reads (size ?: 0) > 0 and a
            // null child list counts as zero.
            if (device.series == "7" &&
                device.deviceType != null &&
                device.deviceType != "702" &&
                device.deviceType != "701" &&
                device.version != null &&
                NumberUtil.isVersionGreater(device.version, "1.5.0") &&
                device.bindChildIds?.size ?: 0 > 0
            )
                return true
        }
        return false
    }

    /**
     * Looks up the default label for classIndex and returns the map's non-empty override for that
     * label if present; for example, if gradeNameOf(60) gives a label mapped to an empty string,
     * the default label is kept, and an unknown index gives "".
     */
    private fun getGradeName(classIndex: Int): String {
        val age = GradeInfo2.gradeNameOf(classIndex) ?: return ""
        val name = gradeNameMap?.get(age)
        if (name.isNullOrEmpty()) return age

        return name
    }

    /**
     * Stores the first cached child whose childId equals bindDeviceId; it leaves child null when
     * the id, the cached profile or its children are missing.
     */
    private fun loadChild() {
        val bindDeviceId = bindDeviceId ?: return
        val userProfileCacheRespBean = UCache.userFlyingCache.retrieveUserProfileFromCache() ?: return
        val children = userProfileCacheRespBean.children ?: return
        children.forEach { child ->
            if (child.childId != null && bindDeviceId == child.childId) {
                this.child = child
                return
            }
        }
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        // Three columns: headers fill a whole row, and grade cells take one column each.
        val gridLayoutManager = GridLayoutManager(context, 3)
        // 标题项占满一行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (dataList!![position].gradeCode == 1) 3 else 1
        }
        recyclerView?.layoutManager = gridLayoutManager
        adapter = SpanTypeAdapter(context)
        recyclerView?.adapter = adapter
        adapter?.setItems(dataList)
        adapter?.setOnItemClickListener {
            onGradeClick(it)
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_select_grade
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            grade = it.getInt("grade")
            bindDeviceId = it.getLong(KEY_BIND_DEVICE_IDS)
        }
    }

    /**
     * Order matters: initData builds dataList and child before the title and grid read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        bindTitle(this, gradeSelection, view.findViewById(R.id.tv_grade_title))
        initRecyclerView(view)
        initView(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initGradeList() {
        val grade = GradeInfo2()
        grade.setName("学前班")
        grade.setGradeCode(1)
        dataList?.add(grade)
        val grade1 = GradeInfo2()
        grade1.setName(getGradeName(60))
        grade1.setClassIndex(60)
        grade1.setGradeCode(2)
        dataList?.add(grade1)


        val grade2 = GradeInfo2()
        grade2.setName("小学")
        grade2.setGradeCode(1)


        dataList?.add(grade2)
        for (i in 0..5) {
            val grade3 = GradeInfo2()
            grade3.setName(getGradeName(11 + i))
            grade3.setClassIndex(11 + i)
            grade3.setGradeCode(2)
            dataList?.add(grade3)
        }

        val grade5 = GradeInfo2()
        grade5.setName("初中")
        grade5.setGradeCode(1)

        dataList?.add(grade5)
        for (i in 0..2) {
            val grade6 = GradeInfo2()
            grade6.setName(getGradeName(2 + i))
            grade6.setClassIndex(2 + i)
            grade6.setGradeCode(2)
            dataList?.add(grade6)
        }

        val grade8 = GradeInfo2()
        grade8.setName("高中")
        grade8.setGradeCode(1)

        dataList?.add(grade8)
        for (i in 0..2) {
            val grade9 = GradeInfo2()
            grade9.setName(getGradeName(5 + i))
            grade9.setClassIndex(5 + i)
            grade9.setGradeCode(2)
            dataList?.add(grade9)
        }

        // Only the row whose classIndex equals the argument grade is enabled; every other row is
        // disabled.
        dataList?.forEachIndexed { _, item ->
            item.setEnabled(this.grade == item.classIndex)
        }
    }

    fun setGradeSelection(gradeSelection: GradeSelectionBean?) {
        this.gradeSelection = gradeSelection
    }

    fun setGradeNameMap(gradeNameMap: Map<String, String>?) {
        this.gradeNameMap = gradeNameMap
    }

    fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Position is the adapter position, so it indexes dataList including header rows.
     */
    private fun onGradeClick(position: Int) {
        // 1 秒内的重复点击忽略
        val currentClickTime = System.currentTimeMillis()
        // lastClickTime is updated before the list checks, so even a tap that returns early starts
        // a new one-second window.
        if (currentClickTime - lastClickTime < 1000) return
        lastClickTime = currentClickTime
        if (null == dataList || dataList!!.size <= 0) {
            return
        }
        val gradeInfoList = dataList
        // (size ?: return) > position: a null list returns, and an out-of-range position does
        // nothing.
        if (gradeInfoList?.size ?: return > position) {
            // With a qualifying device, the choice is only applied from the confirm dialog's right
            // button; otherwise it is applied at once.
            if (hasUpgradableDevice()) {
                val application = InitApplication.getApplication() ?: return
                val dialogFragment = NewNormalDialogFragment.Builder().apply {
                    setGravity(Gravity.CENTER)
                    setTitleText(application.getString(R.string.app_dialog_update_grade_title))
                    setCornerRadius(16F)
                    setContentText(
                        application.getString(
                            R.string.app_dialog_update_grade_content,
                            GradeInfo2.gradeNameOf(gradeInfoList.get(position).classIndex)
                        )
                    )
                    setHintText(
                        application.getString(
                            R.string.app_dialog_update_grade_content_hint,
                            GradeInfo2.gradeNameOf(gradeInfoList.get(position).classIndex)
                        )
                    )
                    keepOpenOnHintClick()
                    setHorizontalMargin(32)
                    setLeftText(application.getString(R.string.app_dialog_update_grade_cancel))
                    setRightText(application.getString(R.string.app_dialog_update_grade_confirm))
                    setClickCallback { btn ->
                        when (btn) {
                            is RightBtn -> {
                                // Same apply sequence as the direct branch: mark the chosen row,
                                // refresh the adapter, post its classIndex and close the picker.
                                dataList?.forEachIndexed { index, grade ->
                                    grade.setEnabled(position == index)
                                }
                                adapter?.setItems(dataList)
                                // 发送 refresh_grade 事件
                                EventBus.get("refresh_grade").post(dataList!![position].classIndex)
                                dismissAllowingStateLoss()
                            }

                            is MergeHint -> {
                                // The hint button opens a hybrid page; nothing here applies the
                                // grade or dismisses the picker.
                                activity?.let {
                                    it.startActivity(
                                        IoTUnionHybridActivity.createIntent(
                                            it,
                                            IotPageUrls.instance.hintPageUrl()
                                        )
                                    )
                                }
                            }
                        }
                    }
                }.build()
                // The confirmation is shown from this fragment, and the picker stays open behind
                // it until the right button dismisses it.
                dialogFragment.tryShowFragment(this)
            } else {
                dataList?.forEachIndexed { index, grade ->
                    grade.setEnabled(position == index)
                }
                adapter?.setItems(dataList)
                // 发送 refresh_grade 事件
                EventBus.get("refresh_grade").post(dataList!![position].classIndex)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val KEY_BIND_DEVICE_IDS = "key_bind_device_ids"
        /**
         * The device id is written only when non-null; onCreate reads it with getLong, which falls
         * back to 0L.
         */
        fun newInstance(grade: Int, bindDeviceIds: Long?): UserGradeDialog {
            val args = Bundle()
            args.putInt("grade", grade)
            if (bindDeviceIds != null) {
                args.putLong(KEY_BIND_DEVICE_IDS, bindDeviceIds)
            }

            val fragment = UserGradeDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Shared by other fragments; offsetCallback receives the title's line count once the
         * TextView has laid it out.
         */
        fun bindTitle(fragment: Fragment, gradeSelection: GradeSelectionBean?, tv: TextView?, offsetCallback: ((Int) -> Unit)? = null) {
            // A null title falls back to the default string resource.
            var providerTitle = gradeSelection?.title ?: fragment.getString(R.string.app_user_profile_choose_grade2)
            if (gradeSelection?.isShow == 1) {
                val content = SpannableStringBuilder(providerTitle)
                gradeSelection.highlightRanges?.let {
                    it.forEach { range ->
                        if (range.start > -1 && range.end >= range.start && range.end < providerTitle.length) {
                            // The theme colour is the default and is replaced by
                            // gradeSelection.color only when Color.parseColor accepts that string;
                            // an invalid string is logged and the default is kept.
                            var foregroundColor: Int = ContextCompat.getColor(fragment.requireContext(), R.color.button_background_color_theme_ff5528)
                            Logger2.log("UserGradeDialog", "foregroundColor=${foregroundColor}")
                            gradeSelection.color?.let { colorStr ->
                                try {
                                    foregroundColor = Color.parseColor(colorStr)
                                } catch (e: IllegalArgumentException) {
                                    Logger2.logException("UserGradeDialog", "invalid color str: $colorStr", e)
                                }
                            }
                            Logger2.log("UserGradeDialog", "foregroundColor=${foregroundColor}")
                            content.setSpan(ForegroundColorSpan(foregroundColor), range.start, range.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                tv?.text = content
                // lineCount is only meaningful after layout, so it is read in a posted runnable.
                tv?.post { tv.lineCount.apply { offsetCallback?.invoke(this) } }
            } else {
                // When isShow is not 1, the default string is shown and gradeSelection.title is
                // not used.
                tv?.text = fragment.getString(R.string.app_user_profile_choose_grade2)
            }
        }
    }
}
