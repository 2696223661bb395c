package com.syronix.iot.union.call

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list of log lines shown over the video call (info grey, warnings orange, errors red). */
class LoggerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val lines = mutableListOf<Pair<String, Int>>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = lines.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = object : ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).apply {
                    text = lines[position].first
                    setTextColor(lines[position].second)
                }
            }
        }
    }

    fun logI(message: String?) = add(message, Color.LTGRAY)

    fun logW(message: String?) = add(message, Color.rgb(255, 165, 0))

    fun logE(message: String?) = add(message, Color.RED)

    private fun add(message: String?, color: Int) {
        post {
            lines += (message ?: "") to color
            adapter?.notifyItemInserted(lines.size - 1)
            scrollToPosition(lines.size - 1)
        }
    }
}
