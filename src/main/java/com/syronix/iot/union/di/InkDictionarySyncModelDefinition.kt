package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InkDictionarySyncModelDefinition : Function2<Scope, ParametersHolder, InkDictionarySyncModel> {
  /**
   * Creates a fresh model on each call, and resolution fails if the ink API is unregistered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): InkDictionarySyncModel =
      InkDictionarySyncModel(scope.get(AppInkApi::class))
}
