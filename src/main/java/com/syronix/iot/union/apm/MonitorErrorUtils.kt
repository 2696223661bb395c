/*
 * Reports errors to a remote monitoring service without blocking the caller: each upload is
 * launched in the caller's coroutine scope, and the service is fetched from Koin once, on first
 * use.
 */
package com.syronix.iot.union.apm

import base.lib.net.core.http.data.result.Resource
import com.syronix.iot.union.repo.service.OtherService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

object MonitorErrorUtils:KoinComponent {
    /**
     * Resolved lazily under a lock, so the Koin lookup runs at the first upload rather than at
     * object initialization, and only once across threads.
     */
    private val serviceLazy: Lazy<OtherService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<OtherService>()
    }

    private fun getService(): OtherService {
        return serviceLazy.value
    }

    fun uploadResourceErrMonitor(
        lifeScope: CoroutineScope,
        keyPoint: String,
        resource: Resource.Error,
        extra: String
    ) {
        // Missing code or message is reported as an empty string
        val errorCode = (resource.errorCode() ?: resource.statusCode())?.toString() ?: ""
        val errorMsg = (resource.errorMsg() ?: resource.statusMsg())?.toString() ?: ""
        //exceptionCode统一,loginSDK 不处理不需要监控
        if(keyPoint.startsWith("LogIn")&&(errorCode==21028.toString()|| errorCode==21003.toString())){
            return
        }
        // The upload is not awaited, and any failure or cancellation follows the given scope.
        lifeScope.launch{
            getService().uploadErrMonitor(keyPoint,errorCode,errorMsg,extra)
        }
    }

    fun uploadErrMonitor(
        lifeScope: CoroutineScope,
        keyPoint: String,
        errorCode: String,
        errorMsg: String,
        extra:String?
    ){
        // Unlike the Resource variant, this one filters no codes, and extra may be null.
        lifeScope.launch{
            getService().uploadErrMonitor(keyPoint,errorCode,errorMsg,extra)
        }
    }
}
