/*
 * Wraps one RecyclerView item view, keeping a private reference to it but binding no data.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AppCenterImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView: View = view
}
