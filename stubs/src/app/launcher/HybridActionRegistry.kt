/* STAND-IN of the statistics SDK's deep-link helper (not served): one background executor; nothing is encrypted or collected. */
package app.launcher

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object HybridActionRegistry {
    private val executor = Executors.newSingleThreadExecutor()

    fun getExecutor(): Executor = executor

    fun encrypt(plain: String): String = plain

    fun getAllParams(context: Context?, cipherOaid: String): List<String> = emptyList()
}
