/*
 * Koin definition function for MallAudioAlbumDetailViewModel that combines a caller-supplied Long
 * and Int with one dependency resolved from the scope, failing creation when either value is
 * absent.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

internal object MallAudioAlbumDetailViewModelDefinition : Function2<Scope, ParametersHolder, MallAudioAlbumDetailViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioAlbumDetailViewModel {
    // Both values must be supplied by the caller as definition parameters
    val longValue = parameters.getOrNull<Long>(Long::class)
      ?: throw DefinitionParameterException("No value found for type '" + Long::class.getFullName() + "'")
    // A missing Int raises the same exception type as a missing Long, with its message naming
    // kotlin.Int.
    val intValue = parameters.getOrNull<Int>(Int::class)
      ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'")
    // The Long goes first and the Int second; only the third argument comes from the scope.
    return MallAudioAlbumDetailViewModel(longValue, intValue,
    scope.get())
  }
}
