/*
 * Polls one child's behaviour every five minutes inside a lifecycle coroutine scope and broadcasts
 * each successful result on the event bus. startPolling launches a loop that fetches at once and
 * then waits, and stopPolling clears the flag and cancels the job. The polling flag makes repeated
 * starts do nothing until stopPolling runs.
 */
package com.syronix.iot.union.ui.main.device

import androidx.lifecycle.LifecycleCoroutineScope
import app.net.model.ApiResult
import app.behaviour.event.BehaviourUpdateEvent
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import liveeventbus.api.EventBus
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class BehaviourManager(private val childId: String) {
    /**
     * The repository is resolved from Koin on first use of repository.
     */
    private val repositoryLazy = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java)
    private var polling = false
    private var pollingJob: Job? = null

    val repository: UserRepository
        get() = repositoryLazy.value

    /**
     * 拉取behaviour并发送事件
     */
    private suspend fun fetchBehaviourData() {
        try {
            when (val result = repository.fetchPadBehaviour(childId, 1, 1)) {
                is ApiResult.Success -> {
                    // Only the first result's behaviour is sent. An empty or missing result still
                    // posts an event, with a null behaviour, while failures and exceptions post
                    // nothing.
                    val data = result.value as AppPadBehaviourRespData?
                    val behaviour = data?.result?.firstOrNull()?.behaviour

                    // 发送behaviour更新事件
                    EventBus.getTyped("behaviour_update_event", BehaviourUpdateEvent::class.java)
                        .post(BehaviourUpdateEvent(childId, behaviour))
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 开始定时拉取behaviour
     */
    fun startPolling(lifecycleScope: LifecycleCoroutineScope) {
        if (polling) return
        polling = true

        pollingJob = lifecycleScope.launch {
            // Cancelling the job ends the loop at delay, so a stop between fetches does not wait
            // out the five minutes.
            while (polling) {
                fetchBehaviourData()
                // 等待 5 分钟
                delay(TimeUnit.MINUTES.toMillis(5))
            }
        }
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        polling = false
        pollingJob?.cancel()
        pollingJob = null
    }
}
