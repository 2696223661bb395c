/*
 * Bundles three flags, each false unless passed, for the no-data, network-error and server-error
 * cases.
 */
package audiocall.model

data class CommonViewsInfo(
    val isNoData: Boolean = false,
    val isNetworkError: Boolean = false,
    val isServerError: Boolean = false
)
