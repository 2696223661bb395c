/*
 * Routed entry point for the settings feature. Its init registers this feature's Koin module, and
 * prepare does nothing.
 */
package com.syronix.iot.union.busi.settings.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.syronix.iot.union.base.provider.ISettingsProvider
import com.syronix.iot.union.busi.settings.di.settingsModule
import org.koin.core.context.loadKoinModules

@Route(path = "/settings/settingsProvider")
class SettingsProvider : ISettingsProvider, org.koin.core.component.KoinComponent {
    override fun init(context: Context) {
        // loadKoinModules needs an already started Koin context, so Koin must be running before
        // init.
        loadKoinModules(settingsModule)
    }

    override fun prepare() {

    }
}
