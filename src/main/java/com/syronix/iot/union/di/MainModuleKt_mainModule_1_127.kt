package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_127 : Function2<Scope, ParametersHolder, MallAudioAlbumListViewModel> {
  /**
   * The album list view model is built from the unqualified MallAudioRepository in scope; get throws
   * if it is unregistered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioAlbumListViewModel = MallAudioAlbumListViewModel(scope.get(com.syronix.iot.union.repo.MallAudioRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, MallAudioAlbumListViewModel> = MainModuleKt_mainModule_1_127()}
}
