package app.upgrade.state

/**
 * Sealed, so a when used as an expression must cover all five states or add else.
 */
sealed class UpgradeState {
    data class CurIsNewVersion(val curVersion: String?) : UpgradeState()
    data class HasUpGradeVersion(
        val curVersion: String?,
        val toVersion: String?,
        val upgradeDes: String?
    ) : UpgradeState()

    data class UpGradeError(val msg: String = "UpGradeError") : UpgradeState()
    data class UpGradeSuccess(val msg: String = "UpGradeSuccess") : UpgradeState()

    data class UpGrading(
        val downloading: Boolean, val percent: Int
    ) : UpgradeState()
}
