/*
 * Lists upload sources as radio buttons, with a fixed ALL entry first, and keeps the selected
 * entry flagged. loadSources fills the list once. A click in a holder reaches the callback set in
 * onCreateViewHolder, which logs a tracking event and calls selectSource. selectSource sets the
 * selection flags and rebinds every row. Until loadSources has run, the selection methods return
 * early.
 */
package com.syronix.iot.union.ui.cloudfile.util

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import tracking.core.EventTracker
import com.syronix.iot.union.mid.app_api.bean.CloudfileUploadSource
import com.dradenor.nlog.core.Constants
import com.syronix.iot.union.zoomimagelib2.R

class CloudfileFileSourceGridAdapter : RecyclerView.Adapter<CloudfileFileSourceGridAdapter.ViewHolder>() {

    /**
     * Set by the first non-null loadSources call and never reset, so later source lists are
     * ignored; it guards the methods that read data.
     */
    private var loaded = false

    val isLoaded: Boolean
        get() = loaded

    var statSource: String? = null

    var selectedSource = CloudfileUploadSource(
        "ALL",
        "全部", null, true
    )

    /**
     * Assigned only in loadSources, so getItemCount or binding before that throws because the
     * lateinit property is uninitialized.
     */
    lateinit var data: List<CloudfileUploadSource>

    fun loadSources(sources: List<CloudfileUploadSource>?) {
        sources ?: return
        if (loaded) {
            return
        }

        loaded = true

        // The current selectedSource goes at index 0, followed by the given sources in their
        // order.
        this.data = mutableListOf(selectedSource).apply {
            this@apply.addAll(sources)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cloudfile_file_source,
                parent,
                false
            )
        )
        // Keys other than the three listed, including the built-in ALL entry, fall back to the
        // last event code; a null statSource is sent as an empty string.
        viewHolder.onSourceClick = {
            val s = when (it.key) {
                "WECHAT" -> "J21_004"
                "AI" -> "J21_003"
                "OTHER" -> "J21_005"
                else -> "J21_006"
            }
            EventTracker.instance.logEvent(s, Constants.ActionType.CLICK,
                "ywj", statSource.orEmpty()
            )
            selectSource(it)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindSource(data[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectSource(source: CloudfileUploadSource) {
        if (!loaded) {
            return
        }

        selectedSource = source
        data.forEach {
            // Uses ==, so every entry equal to source is flagged and all others are cleared.
            it.isSelected = it == source
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var boundSource: CloudfileUploadSource? = null
        var onSourceClick: ((source: CloudfileUploadSource) -> Unit)? = null

        private val radioButton = itemView.findViewById<RadioButton>(R.id.source)

        init {
            radioButton.setOnClickListener(this::onRadioClick)
        }

        private fun onRadioClick(view: View) {
            // Clicks before any source is bound are ignored.
            onSourceClick?.invoke(boundSource ?: return)
        }

        fun bindSource(source: CloudfileUploadSource) {
            boundSource = source

            radioButton.text = source.name
            // When selectSource rebinds all rows, this replaces the checked state the button set
            // on its own when clicked.
            radioButton.isChecked = source.isSelected
        }
    }

    fun selectByKey(key: String): Boolean {
        if (!loaded) {
            return false
        }

        // The first entry with a matching key is used; with nothing loaded or no match, selection
        // is left unchanged and false is returned.
        val source = data.find { it.key == key }
        if (source == null) {
            return false
        }

        selectSource(source)
        return true
    }
}
