/*
 * Records NLog save errors through StatisticsLogger. reportSaveFailure always uses code 2 and goes
 * through the open reportSaveError, so a subclass that overrides it also receives these failures.
 */
package app.base.nlog.report

import app.base.nlog.util.StatisticsLogger

open class SaveErrorReporter {
    open fun reportSaveError(errorCode: Int, errorReason: String) {
        StatisticsLogger.getInstance().logError(
            "NLog_Save_Error",
            errorCode,
            "",
            "",
            errorReason,
            ""
        )
    }

    fun reportSaveFailure(errorReason: String) {
        reportSaveError(2, errorReason)
    }
}
