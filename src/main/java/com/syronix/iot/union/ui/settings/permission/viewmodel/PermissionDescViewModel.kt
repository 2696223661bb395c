/*
 * Passes the provider's permission descriptions to the UI unchanged, with no caching or state of
 * its own.
 */
package com.syronix.iot.union.ui.settings.permission.viewmodel

import androidx.lifecycle.ViewModel
import app.remote.PermissionDescProvider
import com.syronix.iot.union.mid.app_api.bean.PermissionDescBean

class PermissionDescViewModel(private val descRepository: PermissionDescProvider) : ViewModel() {
    fun getDescList(): List<PermissionDescBean> = descRepository.getPermissionDescs()
}
