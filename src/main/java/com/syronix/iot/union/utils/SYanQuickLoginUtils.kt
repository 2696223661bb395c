/*
 * Clears WebView cookies and refreshes the signed-in user's profile fields from a background
 * request. The refresh runs on the IO dispatcher inside the caller's scope. On success it hands
 * the raw response to the optional callback, then writes the name, phone and avatar into
 * UCache.cacheForUser and stamps the time.
 */
package com.syronix.iot.union.utils

import android.os.Build
import android.webkit.CookieManager
import app.common.log.Logger2
import app.net.model.ApiResult
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppPidRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SYanQuickLoginUtils{

    fun clearWebViewData() {
        try {
            // Below LOLLIPOP_MR1 nothing is cleared, and the catch only logs, so callers never see
            // a failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(null)
                // flush persists the removal to storage instead of leaving it only in memory.
                CookieManager.getInstance().flush()
            }
        }catch (e: Exception){
            Logger2.d("cleanWebViewAllData fail");
        }
    }

    fun updateZybBuss(viewModelScope: CoroutineScope, userRepo: UserRepository,function: ((AppPidRespData?) -> Unit)?=null) {
        viewModelScope.launch(Dispatchers.IO) {
            Logger2.d("start updateZybBuss")
            val bussResponse=userRepo.fetchPid()
            if(bussResponse is ApiResult.Success) {
                // The callback runs on an IO thread and before the cache fields below are written,
                // so it must not touch views directly.
                function?.invoke(bussResponse.value)
                // A null body or field is cached as an empty value.
                UCache.cacheForUser.zybNickname = bussResponse.value?.name?.toString() ?: ""
                UCache.cacheForUser.phone = bussResponse.value?.phone?.toString() ?: ""
                UCache.cacheForUser.avatarUrl = bussResponse.value?.photo?.toString() ?: ""
                // The timestamp is updated only on success; a failed fetch leaves the previous
                // time and values.
                UCache.cacheForUser.zybBussTime=System.currentTimeMillis()
            }
        }
    }
}
