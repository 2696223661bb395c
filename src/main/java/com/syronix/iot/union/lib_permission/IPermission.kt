/*
 * Declares a permission service that reports permission state, requests permissions with either an
 * integer or a callback-object result, and launches intents and settings screens with an
 * ActivityResult callback. It also checks the overlay permission and binds to a Fragment or
 * FragmentActivity through attach and detach.
 */
package com.syronix.iot.union.lib_permission

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionCallbacks

interface IPermission {

    fun getPermissionState(permissions: Array<String>): Int

    fun startActForResult(intent: Intent, call: ((ActivityResult) -> Unit))

    fun goSettingActivityResult(
        act: FragmentActivity,
        action: String,
        forResultCall: ((ActivityResult) -> Unit)
    )

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasFloatWindowPermission(context: Context): Boolean

    fun isPermissionNoRemind(permissions: Array<String>): Boolean

    fun isSinglePermissionNoRemind(permission: String): Boolean

    fun requestPermissions(permissions: Array<String>, call: ((Int) -> Unit)?)

    fun requestPermissionsDsl(permissions: Array<String>, call: ((PermissionCallbacks) -> Unit))

    /**
     * Both default attach overloads only call checkSpInit, so an implementer that overrides attach
     * must call checkSpInit itself to keep that step.
     */
    fun attach(fragment: Fragment) {
        checkSpInit()
    }

    fun attach(activity: FragmentActivity) {
        checkSpInit()
    }

    fun checkSpInit()
    fun detach(activity: FragmentActivity)

    fun detach(fragment: Fragment)


    fun isGranted(vararg permissions: String): Boolean
}
