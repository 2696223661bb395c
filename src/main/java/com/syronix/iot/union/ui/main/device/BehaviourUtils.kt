/*
 * Caches, in the "device" preferences under one key, whether the user should see behaviour data.
 * updateBehaviourValidCache fetches validity from the repository and writes it.
 * shouldShowBehaviour only reads the stored value, so it reflects the last successful update.
 */
package com.syronix.iot.union.ui.main.device

import app.net.model.ApiResult
import e.z.l.g.u.appcontext.ApplicationHolder
import app.util.PrefsStore
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourValidRespData
import com.syronix.iot.union.repo.UserRepository
import org.koin.java.KoinJavaComponent

object BehaviourUtils {
    private val repositoryLazy = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java)

    val repository: UserRepository
        get() = repositoryLazy.value

    /**
     * 判断是否需要展示behaviour
     */
    fun shouldShowBehaviour(): Boolean {
        return PrefsStore.getInstance(ApplicationHolder.instance.getApplication()!!, "device")
            .getBoolean("UserNeedShowBehaviour")
    }

    /**
     * 更新缓存
     */
    suspend fun updateBehaviourValidCache() {
        try {
            when (val result = repository.fetchPadBehaviourValid()) {
                is ApiResult.Success -> {
                    // A null response or a null isValid is stored as false; a failed or throwing
                    // call writes nothing and keeps the old value.
                    val valid = (result.value as AppPadBehaviourValidRespData?)?.isValid
                        ?: false
                    PrefsStore.getInstance(ApplicationHolder.instance.getApplication()!!, "device")
                        .putBoolean("UserNeedShowBehaviour", valid)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }
}
