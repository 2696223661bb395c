/*
 * Binds a divider row in the contact list that shows the item's data converted to text.
 */
package com.syronix.iot.union.ui.watch.view

import com.syronix.iot.union.databinding.ItemWatchContactCharDivideBinding
import watch.contact.avatar.TypedItem

class NameFirstCharHolder(
    var binding: ItemWatchContactCharDivideBinding
) : ContactViewHolder(binding.root) {

    override fun bind(item: TypedItem) {
        binding.firstCharTv.text = item.data.toString()
    }
}
