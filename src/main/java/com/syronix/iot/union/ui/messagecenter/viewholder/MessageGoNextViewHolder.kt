/*
 * A list row holder for go-next messages that adds nothing to BaseMessageViewHolder.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View

class MessageGoNextViewHolder(view: View) : BaseMessageViewHolder(view) {
}
