package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineDownloadViewModelDefinition : Function2<Scope, ParametersHolder, MachineDownloadViewModel> {
  /**
   * Needs a PadDownloadManagerApi definition reachable from this scope, otherwise the lookup
   * throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineDownloadViewModel =
      MachineDownloadViewModel(scope.get(PadDownloadManagerApi::class))
}
