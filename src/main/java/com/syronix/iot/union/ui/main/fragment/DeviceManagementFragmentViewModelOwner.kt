/*
 * Produces a Koin ViewModelOwner from the wrapped fragment on each call, matching the owner
 * function type the providers here take.
 */
package com.syronix.iot.union.ui.main.fragment

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

public class DeviceManagementFragmentViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
  public override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment)
}
