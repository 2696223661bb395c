/*
 * A function object that, on each call, returns the ViewModelStore of whatever owner the producer
 * yields at that moment.
 */
package com.syronix.iot.union.ui.message

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 消息module
 */
class MessageInfoViewModelStore(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
