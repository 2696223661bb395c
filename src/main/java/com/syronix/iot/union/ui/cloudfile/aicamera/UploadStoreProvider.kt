/*
 * Hands back the activity's ViewModelStore whenever invoked, as a no-argument store supplier.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class UploadStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
