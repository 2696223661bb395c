/*
 * Looks up a function URL for a nullable function flag through AppSettingService.
 */
package app.remote

import com.syronix.iot.union.repo.service.AppSettingService

class AppSettingRemote(private val appSettingService: AppSettingService) {
    suspend fun fetchFuncUrl(funcFlag: String?) = appSettingService.getFuncUrl(funcFlag)
}
