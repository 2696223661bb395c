package app.ui.util2

/**
 * Checks if an [Int] value equals 1.
 *
 * @return `true` if the value equals 1, `false` otherwise.
 */
inline val Int.isOne: Boolean
    get() = this == 1
