package com.syronix.iot.union.base.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Service of the settings module, found by its route path: init (from IProvider) loads the
 * module's definitions, prepare readies it before first use.
 */
interface ISettingsProvider : IProvider {
    fun prepare()
}
