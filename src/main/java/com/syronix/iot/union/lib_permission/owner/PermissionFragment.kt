/*
 * Fragment that owns a lazily created PermissionManager, attaching it when the fragment attaches
 * to a context and detaching it on detach.
 */
package com.syronix.iot.union.lib_permission.owner

import android.content.Context
import androidx.fragment.app.Fragment
import app.permission.PermissionManager

internal class PermissionFragment : Fragment() {

    val permissionsExecutor by lazy {
        PermissionManager()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionsExecutor.attach(this)
    }

    override fun onDetach() {
        super.onDetach()
        permissionsExecutor.detach(this)
    }
}
