/*
 * A plain RecyclerView holder for the no-more-messages row, which does not extend
 * BaseMessageViewHolder.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoMoreMessageViewHolder(view: View) : RecyclerView.ViewHolder(view)
