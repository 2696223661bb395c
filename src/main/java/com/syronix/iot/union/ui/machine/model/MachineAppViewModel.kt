/*
 * Wraps an AppMachineApi instance as a ViewModel and exposes no members.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.mid.app_api.api.AppMachineApi

class MachineAppViewModel(private val api: AppMachineApi) : ViewModel() {
}
