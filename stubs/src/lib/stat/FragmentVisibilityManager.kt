/* STAND-IN of the statistics SDK's common-parameter store (not served): keeps the parameters in memory. */
package lib.stat

object FragmentVisibilityManager {
    val commonParams = HashMap<String, String>()

    fun setCommonParam(key: String, value: String) {
        commonParams[key] = value
    }
}
