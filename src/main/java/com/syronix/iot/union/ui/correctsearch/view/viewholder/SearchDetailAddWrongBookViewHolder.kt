/*
 * Declares a RecyclerView view holder whose no-argument constructor only its own class can call.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import androidx.recyclerview.widget.RecyclerView

class SearchDetailAddWrongBookViewHolder protected constructor() :
    RecyclerView.ViewHolder(null!!)
