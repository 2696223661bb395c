/*
 * Keeps a comma-separated trail of step identifiers and prints it after key=value global entries,
 * with _|_ between the two parts. Each addStep appends one step. It then trims the oldest steps
 * once the text passes maxLength, cutting at a step boundary.
 */
package com.dradenor.infra.step

class StepRecorder {

    private val buffer = StringBuffer()
    private var debugEnabled = false
    private val globalInfo = mutableMapOf<String, String>()
    private val groupSeparator = '_'.toString() + '|' + '_' // "_" + "|" + "_"
    private val stepSeparator = ','
    private val keyValueSeparator = '='.toString()
    private val lock = Any()

    private var maxLength = 10000

    /** 超出最大长度时，从中间之后的第一个分隔符处截断前半部分 */
    private fun trimBuffer() {
        if (maxLength <= 0 || buffer.length <= maxLength) {
            return
        }

        synchronized(lock) {
            // The length is checked again under the lock, because it may change between the first
            // check and taking the lock.
            if (maxLength <= 0 || buffer.length <= maxLength) {
                return
            }

            val start = buffer.length / 2
            val pos = buffer.indexOf(stepSeparator, start)

            // With length 10001, start is 5000, and everything up to and including the first comma
            // at or after 5000 is dropped. If no comma is found, nothing is cut.
            if (pos > 0) {
                buffer.delete(0, pos + 1)
            }
        }
    }

    private fun buildGlobalInfo(): String =
        globalInfo.entries.joinToString(separator = stepSeparator.toString()) {
            "${it.key}$keyValueSeparator${it.value}"
        }

    private fun logStep(key: String, alias: String) {
        if (debugEnabled) {
            val message = "step: $key, $alias"
        }
    }

    @JvmOverloads
    fun addStep(identifier: String, alias: String = "") {
        // Adds a comma only between steps, so the trail never starts with a separator.
        if (buffer.isNotEmpty()) {
            buffer.append(stepSeparator)
        }
        buffer.append(identifier)
        trimBuffer()
        logStep(identifier, alias)
    }

    override fun toString(): String {
        return "${buildGlobalInfo()}$groupSeparator$buffer"
    }
}
