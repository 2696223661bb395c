/*
 * A list row holder for audio-call messages that adds nothing to BaseMessageViewHolder.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View

class MessageAudioCallViewHolder(view: View) : BaseMessageViewHolder(view) {
}
