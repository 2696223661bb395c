/*
 * Returns the activity's ViewModelStore on each call, as a no-argument store supplier.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AICameraStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
