/* STAND-IN of the anti-spam SDK's request signer (not served): it keeps the clock reading it is given and signs nothing. */
package antispam

object SignUtils {
    @Volatile
    var elapsedTime: Long = 0L
        private set

    @JvmStatic
    fun updateElapsedTime(elapsedRealtime: Long) {
        elapsedTime = elapsedRealtime
    }

    @JvmStatic
    fun combineSign(params: List<String>): String = ""
}
