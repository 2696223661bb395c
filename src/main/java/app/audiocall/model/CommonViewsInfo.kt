/*
 * Three display-state flags, each false unless set at construction.
 */
package app.audiocall.model

data class CommonViewsInfo(
    val isNoData: Boolean = false,
    val isNetworkError: Boolean = false,
    val  isServerError: Boolean = false
)
