/* STAND-IN of the statistics SDK's sampling check (not served): every event is sampled. */
package lib.common.stat.util

object SamplingChecker {
    @JvmStatic
    fun isSampled(sampling: Int): Boolean = true
}
