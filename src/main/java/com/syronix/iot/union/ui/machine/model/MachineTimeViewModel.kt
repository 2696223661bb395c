/*
 * A view model holding an AppMachineApi and declaring no members.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.mid.app_api.api.AppMachineApi

class MachineTimeViewModel(private val api: AppMachineApi) : ViewModel()
