/*
 * Builds MallAudioAlbumDetailViewModel from two definition parameters, a Long and an Int, plus
 * MallAudioRepository resolved from scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_129 : Function2<Scope, ParametersHolder, MallAudioAlbumDetailViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioAlbumDetailViewModel {
    // Definition parameters are looked up by type; a missing one fails the definition
    val longValue: Long = parameters.getOrNull<Long>(Long::class) ?: throw DefinitionParameterException("No value found for type '" + Long::class.getFullName() + "'")
    // The caller must pass exactly one Int, since the lookup goes by type. For example,
    // parametersOf(42L, 3) gives longValue 42 and intValue 3, while passing 3L instead of 3 leaves
    // no Int and throws here.
    val intValue: Int = parameters.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'")
    // The repository is resolved only after both parameters are found.
    val repository: MallAudioRepository = scope.get(com.syronix.iot.union.repo.MallAudioRepository::class, null, null)
    // The order Long, Int, repository must match the constructor.
    return MallAudioAlbumDetailViewModel(longValue, intValue, repository)
  }

  companion object {
    val instance: Function2<Scope, ParametersHolder, MallAudioAlbumDetailViewModel> = MainModuleKt_mainModule_1_129()}
}
