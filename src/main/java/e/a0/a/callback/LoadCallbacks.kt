/*
 * Stores at most one callback of each of five kinds for a load request: success data, an empty
 * check, completion, failure handling and a config hook. Each setter, getter and on... function
 * reads or writes the same private field, so the last assignment wins. The setters also accept
 * null to clear a callback, while the on... functions take only non-null lambdas.
 */
package e.a0.a.callback

import app.net.model.ApiResult
import app.common.page.config.LoadConfig

/**
 * 高阶函数，定义数据类型
 */
typealias SuccessCallback<T> = (T) -> Unit
/**
 * Receives the whole success result rather than just its data, and returns a Boolean verdict.
 */
typealias CheckEmptyCallback<T> = (ApiResult.Success<T>) -> Boolean
typealias CompleteCallback = (Int) -> Unit
/**
 * Receives a failure result and returns a Boolean.
 */
typealias ResultCallback = (ApiResult.Failure) -> Boolean
typealias ConfigCallback<ConfigInfo> = (ConfigInfo) -> Unit

/**
 * Holds the callbacks of a load request; each can be set through its setter or its on... function
 */
open class LoadCallbacks<T : Any, ConfigInfo : LoadConfig> {
    private var success: SuccessCallback<T>? = null
    private var checkEmpty: CheckEmptyCallback<T>? = null
    private var complete: CompleteCallback? = null
    private var result: ResultCallback? = null
    private var config: ConfigCallback<ConfigInfo>? = null


    fun setSuccess(success: SuccessCallback<T>?) {
        this.success = success
    }

    fun setCheckEmpty(checkEmpty: CheckEmptyCallback<T>?) {
        this.checkEmpty = checkEmpty
    }

    fun setComplete(complete: CompleteCallback?) {
        this.complete = complete
    }

    fun setResult(result: ResultCallback?) {
        this.result = result
    }

    fun setConfig(config: ConfigCallback<ConfigInfo>?) {
        this.config = config
    }

    /**
     * Each getter returns null until its callback is set, or after it is cleared by passing null
     * to its setter.
     */
    fun getSuccess(): SuccessCallback<T>? {
        return success
    }

    fun getCheckEmpty(): CheckEmptyCallback<T>? {
        return checkEmpty
    }

    fun getComplete(): CompleteCallback? {
        return complete
    }

    fun getResult(): ResultCallback? {
        return result
    }

    fun getConfig(): ConfigCallback<ConfigInfo>? {
        return config
    }

    fun onSuccess(success: SuccessCallback<T>) {
        this.success = success
    }

    fun onCheckEmpty(checkEmpty: CheckEmptyCallback<T>) {
        this.checkEmpty = checkEmpty
    }

    fun onComplete(complete: CompleteCallback) {
        this.complete = complete
    }

    fun onResult(result: ResultCallback) {
        this.result = result
    }

    fun onConfig(config: ConfigCallback<ConfigInfo>) {
        this.config = config
    }
}
