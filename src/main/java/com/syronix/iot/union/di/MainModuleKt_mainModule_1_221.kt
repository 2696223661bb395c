/*
 * Gives Koin a factory that builds WrongPaperViewModel from the WrongPaperApi found in the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [WrongPaperViewModel].
 */
object MainModuleKt_mainModule_1_221 : Function2<Scope, ParametersHolder, WrongPaperViewModel> {
  /**
   * A null qualifier and null parameters ask for the default, unqualified WrongPaperApi binding;
   * the incoming parameters are never read.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): WrongPaperViewModel = WrongPaperViewModel (
    scope.get<WrongPaperApi>(WrongPaperApi::class, null, null)
  )
}
