/*
 * Logs a document id and reports it to tracking.core.EventTracker as a CLICK action.
 */
package app.analytics

import app.log.init.Logger
import com.dradenor.nlog.core.Constants
import tracking.core.EventTracker

object ClickReporter {

    fun reportClick(docId: String) {
        Logger.log("doReport click $docId")
        EventTracker.reportAction(docId, Constants.ActionType.CLICK)
    }

}
