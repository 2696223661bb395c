/*
 * Shows a bottom-anchored, full-width dialog where the user picks one child bound to a given
 * device, and reports the choice back through clickAction. newInstance stores the device and child
 * ids in the arguments, and onViewCreated reads them, builds the list adapter and then calls
 * bindListeners. That method asks the view model for users and observes its child list, rebuilding
 * the items on each update. Item clicks keep at most one item selected and refresh the confirm
 * button, and confirming sends the selected child, logs an event and closes the dialog.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.devicebind.headset.selectuser.ChangeChildAdapter
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.analytics.EventTracker
import app.devicebind.child.ChildItem
import app.ui.dialog.ChangeChildSureBtn
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeChildDialogFragment : ActionDialogFragment() {

    companion object Factory {
        /**
         * The ids travel in the arguments bundle and are read back in onViewCreated under the same
         * keys.
         */
        fun newInstance(deviceId: Long, childId: Long): ChangeChildDialogFragment {

            val bundle = Bundle()
            bundle.putLong("deviceId", deviceId)
            bundle.putLong("childId", childId)
            val fragment = ChangeChildDialogFragment()
            fragment.arguments = bundle
            return fragment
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
        return R.layout.dialog_fragment_change_child
    }

    private var adapter: ChangeChildAdapter? = null
    private var confirmButton: TextView? = null

    private val viewModel by viewModel<SelectUserViewModel>()

    /**
     * Both ids stay 0 until onViewCreated copies them from the arguments.
     */
    private var deviceId : Long = 0
    private var childId: Long = 0

    private fun onSureClicked(view: View) {
        // Only the first selected item is sent; if none is selected, clickAction is not invoked,
        // but the event is still logged and the dialog still closes.
        adapter?.data?.filter { it.selected }?.getOrNull(0)?.let {
            clickAction?.invoke(ChangeChildSureBtn(it.child))
        }
        EventTracker.trackView("F7Q_039")
        dismiss()
    }

    // Shows only the children bound to this device, preselecting the current child.
    private fun onChildrenChanged(data: List<Child>) {
        adapter?.setList(data.filter {
            // A null bindDeviceIds counts as not bound, so that child is left out.
            it.bindDeviceIds?.contains(deviceId) == true
        }.map {
            // For example, with childId 7, the child whose childId is 7 starts selected and every
            // other child starts unselected.
            if (it.childId != childId) {
                ChildItem(1, it, false)
            } else {
                ChildItem(1, it, true)
            }
        }.toMutableList())
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicking the selected item clears every selection, while clicking another item clears
        // all and selects that one, so at most one item is ever selected.
        this.adapter?.let { adapter ->
            adapter.getItem(position).let { item ->
                if (item.selected) {
                    adapter.data.forEach { it.selected = false }
                } else {
                    adapter.data.forEach { it.selected = false }
                    item.selected = true
                }
            }
            // A full refresh redraws both rows a click can change, the old selection and the new
            // one.
            adapter.notifyDataSetChanged()
        }
        updateSureButton()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindListeners() {
        // The observer is tied to the view lifecycle, so list updates stop reaching this dialog
        // once its view is destroyed.
        viewModel.getUsers()
        viewModel.childList.observe(viewLifecycleOwner, Observer {
            onChildrenChanged(it)
        })
        adapter?.setOnItemClickListener(::onItemClicked)
        confirmButton?.setOnClickListener(::onSureClicked)
    }

    private fun updateSureButton() {
        confirmButton?.apply {
            // With no adapter or no selected item, the button is disabled.
            isEnabled = adapter?.data?.any {
                it.selected
            } ?: false

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackView("F7Q_038")

        // Missing arguments fall back to 0.
        deviceId = arguments?.getLong("deviceId")?:0
        childId = arguments?.getLong("childId")?:0

        val recyclerView: RecyclerView = view.findViewById(R.id.rv_child_data)
        confirmButton = view.findViewById(R.id.tv_sure)

        // The adapter must exist before bindListeners runs, because that method sets the adapter's
        // click listener.
        adapter = ChangeChildAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        bindListeners()
    }
}
