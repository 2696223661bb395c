/*
 * Holds one tab's numeric id, display name and image value, all mutable.
 */
package app.device.series

data class TabEntity (
    var tabId: Int,
    var tabName: String,
    var tabImg: Int
)
