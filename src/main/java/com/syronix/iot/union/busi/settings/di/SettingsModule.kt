/*
 * Empty Koin module for this feature, loaded by SettingsProvider.init.
 */
package com.syronix.iot.union.busi.settings.di

import org.koin.dsl.module

val settingsModule = module {
}
