/*
 * Builds a DeviceManagementViewModel on demand through Koin's saved-state ViewModel lookup for the
 * wrapped fragment, starting from an empty saved state. The owner function is only called inside
 * the store-owner lambda, so the ViewModelStoreOwner is read at lookup time rather than at
 * construction.
 */
package com.syronix.iot.union.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel

import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.androidx.viewmodel.ViewModelOwner

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class DeviceManagementFragmentViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val owner: Function0<ViewModelOwner>,
  private val parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
  /**
   * The static return type is plain ViewModel, so callers must cast. The qualifier and parameters
   * are forwarded exactly as given.
   */
  public override fun invoke(): ViewModel = fragment.getStateViewModel(qualifier, DeviceManagementViewModel::class, emptyState(), { owner().storeOwner }, parameters)
}
