/*
 * Immutable value describing one tab: an id, a name and an image value that defaults to zero.
 */
package app.vip.tab

data class TabEntity(val tabId: Int, val tabName: String, val tabImg: Int = 0)
