/*
 * Holds the base path for rewritten requests and a changeable playlist URL used to build keys.
 */
package player.crypto.config

data class CacheConfig(
    val decodeDomainPath: String = "",
    var m3u8Url: String = ""
)
