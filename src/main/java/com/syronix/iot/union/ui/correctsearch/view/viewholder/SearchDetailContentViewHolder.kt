/*
 * Declares a RecyclerView view holder constructible only within its own class, with lint's
 * JavaScript-enabling warning suppressed.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

@SuppressLint("SetJavaScriptEnabled")
class SearchDetailContentViewHolder protected constructor() :
    RecyclerView.ViewHolder(null!!)
