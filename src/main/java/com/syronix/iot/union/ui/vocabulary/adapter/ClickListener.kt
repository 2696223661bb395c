/*
 * Callback for row clicks carrying a flag, an adapter position and text.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

interface ClickListener {
    fun itemViewClicked(isUs: Boolean, position: Int, content: String)
}
