/*
 * Shows a bottom-anchored dialog that lists contacts passed in as JSON through the fragment
 * arguments and lets the user pick one. The adapter's click callback records the chosen id on the
 * adapter. The confirm button reads that id back, hands it to a view model shared with the hosting
 * activity, then dismisses. Cancel only dismisses, and touching outside does nothing.
 */
package com.syronix.iot.union.ui.share.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.ui.share.adapter.TransferShareContactListAdapter
import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TransferShareContactListDialogFragment : BaseDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var listAdapter: TransferShareContactListAdapter
    private val viewModel: TransferShareContactListViewModel by sharedViewModel()

    companion object {
        // Gson turns the list into a JSON string stored under "contact-list", and onViewCreated
        // reads that same key back, so the two keys must stay in step.
        fun newInstance(contactList: List<Contact>): TransferShareContactListDialogFragment {
            val fragment = TransferShareContactListDialogFragment()
            val bundle = Bundle()
            bundle.apply {
                val gson = Gson()
                putString("contact-list", gson.toJson(contactList))
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getViewLayoutId() = R.layout.dialog_fragment_transfer_share_contact_list

    override fun isCanceledOnTouchOutside() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        // The TypeToken keeps the List<Contact> element type that erasure would drop, so Gson
        // builds Contact objects rather than generic maps.
        val contactListType = object : TypeToken<List<Contact>>() {}.type
        // A missing argument makes Gson return null, and malformed JSON is caught as null. The
        // adapter and the size checks below must therefore accept a null list, which they count as
        // zero contacts.
        val contactList = try {
            val gson = Gson()
            gson.fromJson<List<Contact>>(arguments?.getString("contact-list"), contactListType)
        } catch (e: JsonSyntaxException) {
            null
        }
        // The lambda reads listAdapter only when a click arrives, which is after this line has
        // assigned the lateinit field.
        listAdapter = TransferShareContactListAdapter(contactList) {
            listAdapter.selectedId = it
        }
        // Up to five contacts the list wraps its content; beyond that its height is capped.
        recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = if ((contactList?.size ?: 0) <= 5) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                recyclerView.resources.getDimensionPixelSize(R.dimen.transfer_share_contact_list_max_height)
            }
        }
        // With a capped height the view's size no longer depends on its items, so fixed size is
        // enabled. When it wraps content it must resize as items change.
        if ((contactList?.size ?: 0) <= 5) {
            recyclerView.setHasFixedSize(false)
        } else {
            recyclerView.setHasFixedSize(true)
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = listAdapter
        tvCancel.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
        })
        tvConfirm.setOnClickListener(ThrottledClickListener {
            // With nothing selected the click does nothing and the dialog stays open.
            listAdapter.selectedId?.let {
                viewModel.selectContact(it)
                dismissAllowingStateLoss()
            }
        })
    }
}
