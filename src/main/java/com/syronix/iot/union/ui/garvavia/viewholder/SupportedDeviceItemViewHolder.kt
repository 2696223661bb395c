/*
 * Declares a deprecated RecyclerView view holder that has no members and passes no item view.
 */
package com.syronix.iot.union.ui.garvavia.viewholder

import androidx.recyclerview.widget.RecyclerView

@Deprecated("Since 2.0.0")
@Suppress("NULL_FOR_NONNULL_TYPE")
class SupportedDeviceItemViewHolder protected constructor() : RecyclerView.ViewHolder(null)
