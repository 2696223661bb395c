/*
 * Grid-cell holder for cloud files that keeps the base binding unchanged except that the top label
 * stays hidden; build inflates the shared grid item layout without attaching it to the parent, as
 * a list holder's view must be.
 */
package com.syronix.iot.union.ui.cloudfile.viewholder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.zoomimagelib2.R

class CloudfileIndexHolder : CloudfileViewHolder {

    companion object {
        fun build(parent: ViewGroup, handler: Handler?): CloudfileIndexHolder {
            return CloudfileIndexHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_cloudfile_grid, parent, false),
                handler
            )
        }
    }

    constructor(view: View, handler: Handler?) : super(view, handler)

    override fun bind(cloudfile: Cloudfile, checkMode: Boolean, pickMode: Boolean) {
        super.bind(cloudfile, checkMode, pickMode)
        // Runs after super.bind on every bind, so the label stays hidden whatever the layout's
        // default visibility is.
        topView.visibility = View.GONE
    }

}
