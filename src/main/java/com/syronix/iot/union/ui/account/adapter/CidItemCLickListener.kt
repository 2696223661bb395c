/*
 * Callback that the CID list's view holders call with the tapped row's layout position.
 */
package com.syronix.iot.union.ui.account.adapter

interface CidItemCLickListener {
    fun onItemClicked(position: Int)
}
