/*
 * A MessageMarker that carries only a msg string, empty by default.
 */
package app.message.center

data class NoMoreMessage(
        val msg: String = ""
) : MessageMarker
