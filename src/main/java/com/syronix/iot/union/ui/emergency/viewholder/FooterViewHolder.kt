/*
 * Holds a RecyclerView item view without adding any binding logic or state.
 */
package com.syronix.iot.union.ui.emergency.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
