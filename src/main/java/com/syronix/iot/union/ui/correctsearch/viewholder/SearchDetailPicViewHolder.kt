package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import f.e.a.l.k.h_2
import f.e.a.l.m.f.c

class SearchDetailPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val pictureView: ImageView? = itemView.findViewById(R.id.iv_search_detail_pic)

    fun loadImage(exampleUrl: String) {
        // Does nothing when the layout has no iv_search_detail_pic view, since the lookup above is
        // nullable.
        pictureView?.let {
            f.e.a.c.u(it).t(exampleUrl).F0(c.i()).i(h_2.a).w0(it)
        }
    }
}
