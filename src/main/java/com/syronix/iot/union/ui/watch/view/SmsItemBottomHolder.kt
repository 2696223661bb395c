/*
 * Wraps an ItemSmsBottomBinding's root view as a RecyclerView holder; the binding itself isn't
 * kept.
 */
package com.syronix.iot.union.ui.watch.view

import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.databinding.ItemSmsBottomBinding

class SmsItemBottomHolder(view: ItemSmsBottomBinding) : RecyclerView.ViewHolder(view.root) {

}
