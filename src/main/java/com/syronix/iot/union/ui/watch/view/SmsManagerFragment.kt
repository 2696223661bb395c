package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentSmsManagerBinding
import com.syronix.iot.union.databinding.ItemSmsBinding
import com.syronix.iot.union.databinding.ItemSmsBottomBinding
import com.syronix.iot.union.mid.app_api.bean.SmsListCell
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.SmsManagerViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import watch.contact.avatar.observeScheduleNetError
import app.util2.setVisibleIf
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen listing a device's SMS records; the list is shown only while the switch state from the
 * view model is 1.
 */
class SmsManagerFragment : BaseFragment() {

    override fun getViewLayoutId() = R.layout.fragment_sms_manager

    private val viewModel: SmsManagerViewModel by viewModel()
    private val args: SmsManagerFragmentArgs by navArgs()

    var binding: FragmentSmsManagerBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSmsManagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeScheduleNetError(viewModel)

        view.findViewById<TextView>(R.id.tv_title).text = "短信管理"
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            findNavController().navigateUp()
        }

        val adapter = RecordAdapter(emptyList())
        // Both fetches start together and either may finish first, so each observer sets
        // visibility from what it has.
        viewModel.fetchSwitchState(args.childId, args.deviceId)
        viewModel.fetchSmsList(args.childId)
        binding?.smsRecordRv?.adapter = adapter

        viewModel.smsList.observe(viewLifecycleOwner) {

            // If the switch state has not loaded yet its value is null, so the list stays hidden
            // here until the switch observer runs.
            binding?.smsRecordRv?.setVisibleIf(!it.isNullOrEmpty() && viewModel.switchState.value == 1)
            binding?.emptyLayout?.setVisibleIf(it.isNullOrEmpty())

            val items = mutableListOf<SmsListCell>()
            items.addAll(it)
            // The footer is added only to a non-empty list, so an empty result gives zero rows
            // rather than a lone footer.
            if (it.isNotEmpty()) {
                // Trailing placeholder row rendered as the list footer
                items.add(SmsListCell("", 0L, ""))
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

        viewModel.switchState.observe(viewLifecycleOwner) {
            // Any value other than 1, including 0, shows the switch as off.
            binding?.smsTriggerSw?.isChecked = it == 1
            binding?.smsRecordRv?.setVisibleIf(it == 1)
            // The add button is the only way to turn the feature on, so it is shown only while the
            // switch is off.
            binding?.smsTriggerSwCover?.setVisibleIf(it != 1)
        }

        binding?.smsTriggerSwCover?.setOnClickListener {

            NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.BOTTOM)
                setTitleText("允许APP获取手表短信信息？")
                setContentText("该功能使用过程中，APP需要获取手表短信内容相关情况短信相关信息，可到“手表设置-隐私”中了解详情并修改此项设置")
                setLeftText("取消")
                setRightText("确定")
                setTitleTextSize(18F)
                setContentPadding(14F)
                setLeftTextSize(16F)
                setRightTextSize(16F)
                // The user must pick a button; tapping outside does not dismiss the dialog.
                setOutsideCancelable(false)
                setClickCallback(
                    callback = {
                        when (it) {
                            is RightBtn -> {
                                // Only the right button sends 1; the left button just closes the
                                // dialog.
                                viewModel.setUpSwitch(args.childId, args.deviceId, 1)
                            }
                            is LeftBtn -> {
                            }
                        }
                    }
                )
            }.build().tryShowFragment(this@SmsManagerFragment)
        }

        // Setting isChecked from the observer also fires this listener; isPressed limits requests
        // to user touches. Only unchecking sends a request, with 0.
        binding?.smsTriggerSw?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (!isChecked) {
                    viewModel.setUpSwitch(args.childId, args.deviceId, 0)
                }
            }
        }
    }

    /**
     * Expects items to end with a placeholder row, because the last position is always drawn as
     * the footer.
     */
    class RecordAdapter(data: List<SmsListCell>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items = data

        override fun getItemCount(): Int {
            return items.size
        }

        // The last row is the footer (0), all others are SMS rows (1)
        override fun getItemViewType(position: Int): Int {
            // For [sms, sms, placeholder], positions 0 and 1 are type 1 and position 2 is type 0.
            return if (position == itemCount - 1) {
                0
            } else {
                1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Footer holders get no data bound.
            if (holder is SmsItemHolder) {
                holder.bind(items[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                SmsItemBottomHolder(
                    ItemSmsBottomBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            } else {
                // items.size includes the footer and is read when the holder is created, so a
                // reused holder keeps the size from that time.
                SmsItemHolder(
                    ItemSmsBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), items.size
                )
            }
        }
    }
}
