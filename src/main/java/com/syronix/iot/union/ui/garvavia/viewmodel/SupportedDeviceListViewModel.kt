/*
 * Declares an AndroidX ViewModel that holds no state and defines no methods.
 */
package com.syronix.iot.union.ui.garvavia.viewmodel

import androidx.lifecycle.ViewModel

class SupportedDeviceListViewModel : ViewModel() {
}
