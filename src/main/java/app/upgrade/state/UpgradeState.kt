/*
 * Closed set of upgrade outcomes and progress states, so a when over them can be exhaustive.
 */
package app.upgrade.state

sealed class UpgradeState {
    data class LatestVersion(val curVersion: String?) : UpgradeState()
    data class UpgradeAvailable(
        val curVersion: String?,
        val toVersion: String?,
        val upgradeDes: String?
    ) : UpgradeState()

    /**
     * Both UpgradeError and UpgradeSuccess carry a default message when none is given.
     */
    data class UpgradeError(val msg: String = "UpgradeError") : UpgradeState()
    data class UpgradeSuccess(val msg: String = "UpgradeSuccess") : UpgradeState()

    data class Upgrading(
        val isDownloading: Boolean, val percent: Int
    ) : UpgradeState()
}
