/*
 * A function object that returns the ViewModelStore of whatever owner the producer yields at call
 * time.
 */
package com.syronix.iot.union.ui.message

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MmjViewModelStore(
    private val _owner: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = _owner().viewModelStore
}
