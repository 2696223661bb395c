/*
 * Success result with an empty message whose toString prints only the data.
 */
package network.result

// 结果成功
class SuccessResult<T> constructor(data: T): ApiResult<T>(message = "", data = data){

    override fun toString(): String = "$data"
}
