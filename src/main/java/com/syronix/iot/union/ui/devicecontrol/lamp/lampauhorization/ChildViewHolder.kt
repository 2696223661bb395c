/*
 * Holds the views of one child row. The avatar and name views are public for the adapter to fill.
 * The private red-point indicator can be changed only through setRedPointVisible.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iotunion.R

import app.util2.gone
import app.util2.visible

@Deprecated("Since 2.0.0")
class ChildViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView = itemView.findViewById<RoundImageView>(R.id.iv_profile)
    val nameView: TextView = itemView.findViewById(R.id.tv_child_name)
    private val redPointView = itemView.findViewById<ImageView>(R.id.iv_red_point)
    
    /**
     * true calls visible() and false calls gone(), both extension helpers from app.util2.
     */
    fun setRedPointVisible(isVisible: Boolean) {
        if (isVisible) {
            redPointView.visible()
        } else {
            redPointView.gone()
        }
    }
}
