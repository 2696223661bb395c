/*
 * Supplies receiver.viewModelStore on demand; ComponentActivity throws if it is asked before the
 * activity is attached to its Application.
 */
package com.syronix.iot.union.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreForMain(
    private val receiver: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return receiver.viewModelStore
    }
}
