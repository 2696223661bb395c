/*
 * Sealed two-case result: Success holds data, and Failure holds an optional status code, message
 * and cause. Its toString replaces the data-class form, so both cases print the class name
 * followed by their fields.
 */
package network.result

/** 请求结果，成功或者失败 */
sealed class Outcome<out T> {

    /** 成功 */
    data class Success<out T> constructor(val data: T) : Outcome<T>()

    /** 失败 */
    data class Failure constructor(val statusCode: Int? = null, val msg: String? = null, val exception: Throwable? = null) :  Outcome<Nothing>()

    override fun toString(): String {
        return buildString {
            append(javaClass.simpleName)
            if(this@Outcome is Success) {
                append("(Success),data:" + data)
            } else if (this@Outcome is Failure) {
                append("(Failure),statusCode:" + statusCode + ",msg:" + msg + ",exception:" + exception + ")")
            }
        }
    }

}
