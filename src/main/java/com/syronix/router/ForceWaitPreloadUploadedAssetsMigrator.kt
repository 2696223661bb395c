/*
 * Migration is handed to PreloadManger.getInstance().migrateAssetsResourcesForceWaitAssets,
 * passing along the held config.
 */
package com.syronix.router

import hybrid.core.HybridConfig

class ForceWaitPreloadUploadedAssetsMigrator(private val config: HybridConfig) : IPreloadAssetsMigrator {
    override fun migrateIfNeeded() {
        PreloadManger.getInstance().migrateAssetsResourcesForceWaitAssets(config)
    }
}
