package app.page.common.dsl.result

import app.net.model.ApiResult
import app.page.common.config.StateConfig

/** What a page does with one kind of result: the blocks a page observer calls on success, empty data, failure and each state. */
class DataResult<T> {
    private var successListener: ((T?) -> Unit)? = null
    private var emptyCheck: ((ApiResult.Success<T>) -> Boolean)? = null
    private var failureHandler: ((ApiResult.Failure) -> Boolean)? = null
    private var stateListener: ((Int) -> Unit)? = null
    private var configBlock: ((StateConfig) -> Unit)? = null

    fun onSuccess(block: (T?) -> Unit) { successListener = block }
    fun setOnSuccess(block: (T?) -> Unit) = onSuccess(block)
    fun onFailure(block: (ApiResult.Failure) -> Boolean) { failureHandler = block }
    fun onState(block: (Int) -> Unit) { stateListener = block }
    /** The pages' other names for the block run after each result (the lists reload through it). */
    fun setOnRetry(block: (Int) -> Unit) = onState(block)
    fun setRetryCallback(block: (Int) -> Unit) = onState(block)
    fun setEmptyCheck(block: (ApiResult.Success<T>) -> Boolean) { emptyCheck = block }
    fun setStateConfig(block: (StateConfig) -> Unit) { configBlock = block }

    fun getSuccessListener() = successListener
    fun getEmptyCheck() = emptyCheck
    fun getFailureHandler() = failureHandler
    fun getStateListener() = stateListener
    fun getConfigBlock() = configBlock
}
