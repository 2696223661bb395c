/*
 * Returns ForceWaitPreloadUploadedAssetsMigrator when config.isNativeEnabled is true, otherwise
 * PreloadAssetsResourcesMigrator, both given the config.
 */
package com.syronix.router

import hybrid.core.HybridConfig

object PreloadAssetsMigratorFactory {

    @JvmStatic
    fun createMigratorByConfig(config: HybridConfig): IPreloadAssetsMigrator {
        return if (config.isNativeEnabled) ForceWaitPreloadUploadedAssetsMigrator(config) else PreloadAssetsResourcesMigrator(config)
    }
}
