/*
 * Backs the message center list, which holds MessageItem rows and an optional trailing
 * LoadingMessage, all typed as NotifyMessage. setMessages replaces the whole list. getItemViewType
 * picks a row kind from the item's subType, falling back to its msgType. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and wires taps to clickListener.
 * markReadById, markAllRead and updateStatusById change items in place and then notify the
 * RecyclerView so the affected rows rebind.
 */
package com.syronix.iot.union.ui.messagecenter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.message.LoadingMessage
import app.ui.message.MessageItem
import com.syronix.iot.union.ui.message.MessageType
import com.syronix.iot.union.ui.message.NotifyMessage
import com.syronix.iot.union.ui.messagecenter.viewholder.BaseMessageViewHolder
import com.syronix.iot.union.ui.messagecenter.viewholder.MessageMergeViewHolder
import com.syronix.iot.union.ui.messagecenter.viewholder.MessageShareViewHolder
import com.syronix.iot.union.zoomimagelib2.R

@SuppressLint("NotifyDataSetChanged")
class MessageCenterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any entry that is not a MessageItem, such as the LoadingMessage, is rendered as the
     * TYPE_NO_MORE_MESSAGE footer.
     */
    private val messages = mutableListOf<NotifyMessage>()
    /**
     * Row taps read this property at click time, while share and merge holders receive the value
     * current at bind time; null makes taps do nothing.
     */
    var clickListener: ClickListener? = null


    /**
     * Replaces the content entirely with the given items; with withLoading true a LoadingMessage
     * is appended last. Example: 3 items plus loading gives a count of 4, with position 3 as the
     * footer.
     */
    fun setMessages(list: List<MessageItem>, withLoading: Boolean) {
        messages.clear()
        messages.addAll(list)
        if (withLoading) {
            messages.add(LoadingMessage())
        }

        // A full redraw is used because the old and new lists are not compared.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = messages.size


    /**
     * subType 21, 22 and 48 take priority over msgType, so subType 22 yields a share row even if
     * msgType is GO_NEXT. Any other subType falls back to msgType, and UNKNOWN is shown as a
     * no-detail row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val message = messages[position]) {
            is MessageItem -> {
                when (message.subType) {
                    21 -> TYPE_MESSAGE_NO_DETAIL
                    22 -> TYPE_MESSAGE_SHARE
                    48 -> TYPE_MESSAGE_MERGE
                    else -> {
                        when (message.msgType) {
                            MessageType.NO_DETAIL -> TYPE_MESSAGE_NO_DETAIL
                            MessageType.GO_NEXT -> TYPE_MESSAGE_GO_NEXT
                            MessageType.AUDIO_CALL -> TYPE_MESSAGE_AUDIO_CALL
                            MessageType.UNKNOWN -> TYPE_MESSAGE_NO_DETAIL
                        }
                    }
                }
            }
            else -> TYPE_NO_MORE_MESSAGE
        }
    }

    /**
     * Each view type inflates its own layout; an unrecognized type falls back to the no-detail
     * layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MESSAGE_NO_DETAIL -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_no_detail, parent, false)
                MessageNoDetailViewHolder(layout)
            }
            TYPE_MESSAGE_GO_NEXT -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_go_next, parent, false)
                MessageGoNextViewHolder(layout)
            }
            TYPE_MESSAGE_AUDIO_CALL -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_audio_call, parent, false)
                MessageAudioCallViewHolder(layout)
            }

            // The footer holder has no bind step: onBindViewHolder matches none of its branches
            // and attaches no click handler, since a footer entry is not a MessageItem.
            TYPE_NO_MORE_MESSAGE -> {
                return NoMoreMessageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_no_more_data_common, parent, false)
                )
            }

            TYPE_MESSAGE_SHARE -> {
                return MessageShareViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_share, parent, false)
                )
            }
            TYPE_MESSAGE_MERGE -> {
                return MessageMergeViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_mmj_merge, parent, false)
                )
            }

            else -> {
                val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_no_detail, parent, false)
                MessageNoDetailViewHolder(layout)
            }
        }
    }

    /**
     * Dispatches on holder class. The casts to MessageItem hold because getItemViewType gives
     * these holder types only to MessageItem entries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val rawMessage = messages[position]

        if (holder is MessageNoDetailViewHolder) {
            val message = rawMessage as MessageItem
            holder.bind(message)
            // Only position 0 passes true, so the first row is the only one treated differently by
            // updateMargins.
            holder.updateMargins(position == 0)
        } else if (holder is MessageGoNextViewHolder) {
            val message = rawMessage as MessageItem
            holder.bind(message)
            holder.updateMargins(position == 0)
        } else if (holder is MessageAudioCallViewHolder) {
            val message = rawMessage as MessageItem
            holder.bind(message)
            holder.updateMargins(position == 0)
        } else if (holder is MessageShareViewHolder) {
            // Share and merge holders get clickListener as it is now; a listener set later reaches
            // them only when the row is bound again.
            holder.updateCommonData(rawMessage as MessageItem, clickListener)
            holder.updateMargins(position == 0)
        } else if (holder is MessageMergeViewHolder) {
            holder.updateMargins(position == 0)
            holder.updateCommonData(rawMessage as MessageItem, clickListener)
        }

        // Every MessageItem row, whatever its holder, also reports taps on the whole item view
        // through itemClicked.
        if (rawMessage is MessageItem) {
            holder.itemView.setOnClickListener {
                clickListener?.itemClicked(rawMessage)
            }
        }
    }

    /**
     * Scans all entries; each item with a matching id is marked read, rebound on its own and
     * logged with its index. When nothing matches, the list and the view stay unchanged.
     */
    fun markReadById(id: String?) {
        messages.forEachIndexed { index, notifyMessage ->
            if (notifyMessage is MessageItem) {
                if (notifyMessage.id == id) {
                    notifyMessage.isRead = true
                    notifyItemChanged(index)
                    Logger2.log("message list set read notify: $id , $index")
                }
            }
        }
    }

    /**
     * Flags every MessageItem as read, then redraws everything once rather than notifying row by
     * row.
     */
    fun markAllRead() {
        messages.forEach { notifyMessage ->
            if (notifyMessage is MessageItem) {
                notifyMessage.isRead = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sets status on each item whose id equals messageId and rebinds only those rows; the footer
     * entry is skipped.
     */
    fun updateStatusById(messageId: String, status: Int) {
        messages.forEachIndexed { index, notifyMessage ->
            if (notifyMessage is MessageItem) {
                if (notifyMessage.id == messageId) {
                    notifyMessage.status = status
                    notifyItemChanged(index)
                }
            }
        }
    }

    class MessageNoDetailViewHolder(view: View) : BaseMessageViewHolder(view)

    /**
     * Adds a risk text line after the base binding. It is shown with extra.risk_content when that
     * is present and hidden when extra or risk_content is null.
     */
    class MessageGoNextViewHolder(view: View) : BaseMessageViewHolder(view) {
        private val riskContentView: TextView = view.findViewById(R.id.tv_risk_content)
        override fun bind(msg: MessageItem) {
            super.bind(msg)
            var extra = msg.extra
            riskContentView.visibility = if (extra?.risk_content != null) View.VISIBLE else View.GONE
            // Empty text is set even when hidden, so a recycled row never keeps the previous
            // message's risk content.
            riskContentView.text = extra?.risk_content ?: ""
        }
    }

    class MessageAudioCallViewHolder(view: View) : BaseMessageViewHolder(view)

    class NoMoreMessageViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * View type codes returned by getItemViewType; each must be distinct, since onCreateViewHolder
     * switches on them to choose the layout.
     */
    companion object {
        private const val TYPE_MESSAGE_NO_DETAIL = 1
        private const val TYPE_MESSAGE_GO_NEXT = 2
        private const val TYPE_MESSAGE_AUDIO_CALL = 3
        private const val TYPE_NO_MORE_MESSAGE = 4
        private const val TYPE_MESSAGE_SHARE = 5
        private const val TYPE_MESSAGE_MERGE = 6


    }
}
