/*
 * Shows and toggles stranger-call interception for a child's watch, and lists the intercepted
 * calls. onViewCreated reads the child, device and starting protect values from the arguments and
 * seeds protectViewModel.protectState. It then asks the view model for changeInterceptState and
 * observes both protectState and interceptList. The record list and the empty tip depend on both
 * values, so each observer recomputes their visibility. The save button passes the toggle to
 * setupIntercept together with the activity-shared signalViewModel.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentContactChildProtectBinding
import com.syronix.iot.union.databinding.ItemInterceptRecordBinding
import com.syronix.iot.union.mid.app_api.bean.InterceptRecode
import com.syronix.iot.union.ui.watch.viewmodel.ContactChildProtectViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import watch.contact.avatar.applyToggleStyle
import watch.contact.avatar.observeScheduleNetError
import watch.contact.avatar.setVisibleIf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContactChildProtectFragment : BaseFragment() {
    /**
     * Set from the fragment arguments in onViewCreated; it stays 0 when no arguments are attached.
     */
    private var childId = 0L
    private var deviceId = 0L
    /**
     * Holds the starting protection state; the views treat 1 as on and any other value as off.
     */
    private var protect = 0

    private val protectViewModel by viewModel<ContactChildProtectViewModel>()

    /**
     * sharedViewModel returns the instance scoped to the host activity, so other fragments of that
     * activity see the same object; it is handed to setupIntercept.
     */
    private val signalViewModel by sharedViewModel<ContactSignalViewModel>()

    /**
     * Assigned in onCreateView; every use goes through ?., so calls made while it is null do
     * nothing.
     */
    private var binding: FragmentContactChildProtectBinding? = null

    class RecordItemHolder(itemViewBinding: ItemInterceptRecordBinding) :
            RecyclerView.ViewHolder(itemViewBinding.root) {
        val binding = itemViewBinding
    }

    /**
     * records is replaced as a whole by updateRecords, which then calls notifyDataSetChanged to
     * redraw every row.
     */
    class RecordAdapter(data: List<InterceptRecode>) : RecyclerView.Adapter<RecordItemHolder>() {
        var records: List<InterceptRecode> = data
        /**
         * Shows month/day and 24-hour time in the device locale; for example, 9 July at 14:05
         * shows as "07/09 14:05".
         */
        private val timeFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())

        override fun getItemCount(): Int = records.size

        override fun onBindViewHolder(holder: RecordItemHolder, position: Int) {
            holder.binding.tvNumber.text = records[position].phone
            // ctime is passed to Date as epoch milliseconds.
            holder.binding.tvTime.text = timeFormat.format(Date(records[position].ctime))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordItemHolder {
            val binding = ItemInterceptRecordBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            return RecordItemHolder(binding)
        }
    }

    private fun goBack(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * This only delegates to the view model; the screen changes when the observed protectState
     * changes.
     */
    private fun toggleProtect(view: View) {
        protectViewModel.setupIntercept(childId, deviceId, signalViewModel)
    }

    /**
     * Null or any value other than 1 draws the off state. When protection is on, the record list
     * shows only if interceptList has items, and the empty tip shows only if interceptList is null
     * or empty. So with state 1 and no list loaded yet, the tip appears.
     */
    private fun updateProtectState(protectState: Int?) {
        binding?.interceptNumText?.let {
            it.setVisibleIf(protectState == 1)
        }
        binding?.protectRecordList?.let {
            it.setVisibleIf(protectState == 1
                    && protectViewModel.interceptList.value?.isNotEmpty() == true)
        }
        binding?.emptyTipsText?.let {
            it.setVisibleIf(protectState == 1
                    && protectViewModel.interceptList.value.isNullOrEmpty())
        }
        binding?.titleText?.text = if (protectState == 1) "手表防护中" else "拒绝骚扰电话.守护孩子安全"
        binding?.saveButton?.text = if (protectState == 1) "关闭守护" else "开启守护"
        binding?.subtitleText?.text = if (protectState == 1) "只有通讯录联系人才能来电"
        else "1、开启后，只有通讯录的联系人才能打通电话 \n2、有陌生人来电会发送消息给App，方便家长确认"
        // The button style uses the same on test as the texts above to choose between the two
        // drawable and colour pairs.
        binding?.saveButton?.let {
            it.applyToggleStyle(
                protectState == 1,
                R.drawable.rect_f7f7f7_6dp,
                R.color.text_color_626466,
                R.drawable.bg_add_device_apply_bottom_select,
                R.color.text_color_white,
            )
        }
    }

    /**
     * Applies updateProtectState's visibility rules from the list side, reading the current
     * protectState. Whichever LiveData changes last therefore leaves the list and the tip
     * consistent.
     */
    private fun updateRecords(adapter: RecordAdapter, list: List<InterceptRecode>) {
        binding?.protectRecordList?.let {
            it.setVisibleIf(list.isNotEmpty() && protectViewModel.protectState.value == 1)
        }
        adapter.records = list
        adapter.notifyDataSetChanged()
        binding?.emptyTipsText?.let {
            it.setVisibleIf(list.isEmpty() && protectViewModel.protectState.value == 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContactChildProtectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = "拒接陌生人来电"
        view.findViewById<View>(R.id.iv_back).setOnClickListener(this::goBack)

        observeScheduleNetError(this, protectViewModel)

        // Missing keys give 0 through the getLong and getInt defaults, and a null arguments bundle
        // gives 0 through the elvis operator.
        childId = this.arguments?.getLong("childId") ?: 0
        deviceId = this.arguments?.getLong("deviceId") ?: 0
        protect = this.arguments?.getInt("protect") ?: 0
        // The state is seeded before any observer attaches, so the first protectState callback
        // already reflects the argument value.
        protectViewModel.protectState.value = protect

        // The adapter starts empty; the interceptList observer fills it.
        val adapter = RecordAdapter(emptyList())
        binding?.protectRecordList?.adapter = adapter
        binding?.saveButton?.setOnClickListener(this::toggleProtect)
        protectViewModel.changeInterceptState(childId)
        // viewLifecycleOwner stops these callbacks once the fragment's view is destroyed.
        protectViewModel.protectState.observe(viewLifecycleOwner, this::updateProtectState)
        protectViewModel.interceptList.observe(viewLifecycleOwner) { updateRecords(adapter, it) }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

    override fun getViewLayoutId() = R.layout.fragment_contact_child_protect
}
