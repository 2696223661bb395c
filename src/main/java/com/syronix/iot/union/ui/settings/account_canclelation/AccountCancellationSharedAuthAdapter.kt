/*
 * Shows the contacts of a shared authorization as rows of name and circular avatar. setContacts
 * swaps in a new list and redraws every row.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import android.widget.ImageView
import android.widget.TextView
import image.glide.loadCircle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.zoomimagelib2.R

class AccountCancellationSharedAuthAdapter(
    layoutResId: Int
) : BaseQuickAdapter<Contact, BaseViewHolder>(layoutResId) {

    private var contacts: List<Contact>? = null

    override fun convert(holder: BaseViewHolder, item: Contact) {
        holder.getView<TextView>(R.id.tv_auth_owner_name).text = item.name ?: ""

        // A null photo is passed as an empty string. The default profile drawable is given for
        // each of the three drawable arguments.
        holder.getView<ImageView>(R.id.iv_auth_owner_avatar).loadCircle(
            item.photo ?: "",
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile
        )
    }

    fun setContacts(contacts: List<Contact>?) {
        this.contacts = contacts

        // Clearing before adding replaces the previous contacts rather than appending to them, and
        // notifyDataSetChanged then rebinds all rows.
        data.clear()
        data.addAll(contacts as List<Contact>)

        notifyDataSetChanged()
    }
}
