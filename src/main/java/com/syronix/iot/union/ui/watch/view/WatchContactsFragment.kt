/*
 * Shows a watch's contact list in a RecyclerView whose rows come from ContactsViewModel's contacts
 * LiveData, and refetches or patches that list when ContactSignalViewModel's flows emit. The
 * fragment keeps its first root view and returns it from later onCreateView calls, so the list,
 * click handlers and collectors are set up once per fragment instance. The adapter holds the list
 * object it was built with and chooses a row layout from each item's type. The add button opens
 * ContactAddFragment with the child and device ids from the navigation arguments.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import watch.contact.avatar.TypedItem
import watch.contact.avatar.observeScheduleNetError
import watch.contact.avatar.openFragmentWithAnimation
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.ItemAddEmergencyPersonBinding
import com.syronix.iot.union.databinding.ItemEmergencyContactBinding
import com.syronix.iot.union.databinding.ItemRefuseStrangerCallBinding
import com.syronix.iot.union.databinding.ItemWatchContactBinding
import com.syronix.iot.union.databinding.ItemWatchContactCharDivideBinding
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchContactsFragment : BaseFragment() {

    /**
     * Type codes map to holders as 0 refuse-stranger row, 1 initial-letter divider, 2 contact
     * person, 7 emergency contact, 8 add-emergency row; any other code gets an EmptyViewHolder.
     * Because data is read directly by the count and type methods, whoever replaces it must also
     * notify the adapter.
     */
    class ContactAdapter(
        var data: List<TypedItem>,
        private var contactFragment: WatchContactsFragment
    ) :
        RecyclerView.Adapter<ContactViewHolder>() {
        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            return when (viewType) {
                0 -> {
                    val binding = ItemRefuseStrangerCallBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    RefuseStrangerHolder(binding, contactFragment)
                }
                1 -> {
                    val binding = ItemWatchContactCharDivideBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    NameFirstCharHolder(binding)
                }
                2 -> {
                    val binding = ItemWatchContactBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    ContactPersonHolder(binding, this, contactFragment)
                }
                7 -> {
                    val binding = ItemEmergencyContactBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    EmergencyContactHolder(binding, contactFragment)
                }
                8 -> {
                    val binding = ItemAddEmergencyPersonBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    AddEmergencyHolder(binding, contactFragment)
                }
                else -> {
                    EmptyViewHolder(parent)
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The item's type is passed through unchanged, so an item with type 7 reaches
         * onCreateViewHolder as viewType 7 and gets an EmergencyContactHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return data[position].type
        }
    }

    /**
     * Set once in onViewCreated and never cleared in this class, so it stays held after
     * onDestroyView.
     */
    private var rootView: View? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_watch_contacts

    val navArgs by navArgs<ContactAddFragmentArgs>()
    val contactsViewModel by viewModel<ContactsViewModel>()
    private val signalViewModel by sharedViewModel<ContactSignalViewModel>()

    // 复用已创建的视图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When a cached view exists, the base class's inflation of getViewLayoutId is skipped
        // entirely.
        return rootView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again for the reused view after returning to this screen; leaving
        // early stops a second adapter, observer and set of collectors from being attached.
        if (rootView != null) {
            // 视图已初始化过，不再重复设置
            return
        }
        rootView = view

        view.findViewById<TextView>(R.id.tv_title).text = "通讯录"
        view.findViewById<View>(R.id.iv_back)
            .setOnClickListener { findNavController().navigateUp() }
        observeScheduleNetError(this, contactsViewModel)

        // 通讯录列表adapger
        val recyclerContainer = view.findViewById<RecyclerView>(R.id.contact_container).apply {
            layoutManager = LinearLayoutManager(this@WatchContactsFragment.context, RecyclerView.VERTICAL, false);
        }
        // A null contacts value starts the list empty.
        val contactAdapter = ContactAdapter(contactsViewModel.contacts.value ?: arrayListOf(), this)
        recyclerContainer.adapter = contactAdapter

        contactsViewModel.fetchContacts(navArgs.childId, navArgs.deviceId)
        // The fragment, not a view lifecycle owner, is the observer's owner, matching the retained
        // view: the observer stays active for the fragment's whole life.
        contactsViewModel.contacts.observe(this) {
            contactAdapter.notifyDataSetChanged()
        }

        view.findViewById<ImageView>(R.id.add_contact_btn).setOnClickListener(ThrottledClickListener {
            // 统计类型为0的联系人数量
            val localContactSize =
                contactsViewModel.contacts.value?.filter {
                    // Only rows of type 2 are kept, then their data is narrowed to ContactList and
                    // those with type 0 are counted; a null list counts as 0.
                    it.type == 2
                }?.run {
                    map { it.data }.filterIsInstance<ContactList>()
                }?.run {
                    count { it.type == 0 }
                } ?: 0
            // The limit triggers at 100 or more: with 99 counted contacts the add screen still
            // opens, with 100 the toast shows.
            if(localContactSize>99){
                showShortToast("联系人已达到上限")
            }else{
                val fragment = ContactAddFragment()
                val bundle = Bundle().apply {
                    // ContactAddFragment receives the same ids as longs under the keys childId and
                    // deviceId.
                    putLong("childId", navArgs.childId)
                    putLong("deviceId", navArgs.deviceId)
                }
                openFragmentWithAnimation(this, fragment, bundle)
                EventTracker.trackEvent("")
            }
        })


        // 收到信号后重新拉取通讯录
        lifecycleScope.launch {
            // Each emission triggers a full refetch for the same child and device; the collector
            // runs until the fragment's lifecycle is destroyed.
            signalViewModel.textFlow.collect {
                contactsViewModel.fetchContacts(navArgs.childId, navArgs.deviceId)
            }
        }

        //数量变化，更新显示
        lifecycleScope.launch {
            signalViewModel.countFlow.collect {
                contactsViewModel.fetchContacts(navArgs.childId, navArgs.deviceId)
            }
        }

        // 更新首项的状态并刷新该项
        lifecycleScope.launch {
            // Status updates do not refetch: the emitted value replaces the data of the item at
            // position 0 and only that row is redrawn; on an empty list getOrNull makes this a
            // no-op.
            signalViewModel.statusFlow.collect {
                val index = 0
                contactAdapter.data.getOrNull(index)?.apply {
                    data = it
                    contactAdapter.notifyItemChanged(index)
                }
            }
        }

        //更新通讯录当个联系人信息
        lifecycleScope.launch {
            // Like the text and count signals, a single-contact change is handled by reloading the
            // whole list rather than editing one item.
            signalViewModel.contactListFlow.collect {
                contactsViewModel.fetchContacts(navArgs.childId, navArgs.deviceId)
            }
        }

    }


}
