/*
 * Koin definition function for MallAudioAlbumListViewModel; the one constructor argument is
 * resolved from the scope by type, and no definition parameters are read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MallAudioAlbumListViewModelDefinition : Function2<Scope, ParametersHolder, MallAudioAlbumListViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioAlbumListViewModel = MallAudioAlbumListViewModel(scope.get())
}
