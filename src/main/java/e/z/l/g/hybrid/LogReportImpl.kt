/*
 * Accepts log report events and discards them, since onLogReport has an empty body.
 */
package e.z.l.g.hybrid

import com.syronix.export.ILogReport

class LogReportImpl: ILogReport {
    override fun onLogReport(pid: String, event: String, vararg data: String) {
    }
}
