/*
 * Supplier that returns the fragment captured at construction on every call.
 */
package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
