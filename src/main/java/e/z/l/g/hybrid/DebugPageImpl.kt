/*
 * Opens no debug page: startDebugPage ignores its activity and returns.
 */
package e.z.l.g.hybrid

import android.app.Activity
import com.syronix.export.ILaunchDebugPage

class DebugPageImpl : ILaunchDebugPage {
    override fun startDebugPage(activity: Activity?) {
    }
}
