/*
 * A list row holder for no-detail messages that adds nothing to BaseMessageViewHolder.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View

class MessageNoDetailViewHolder(view: View) : BaseMessageViewHolder(view) {

}
