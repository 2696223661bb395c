/*
 * Holds one shared array of three supported integer values: 4, 5 and 6.
 */
package app.util5

class VideoCallConstants {
    companion object {
        val SUPPORTED_VALUES = arrayOf(4, 5, 6)
    }
}
