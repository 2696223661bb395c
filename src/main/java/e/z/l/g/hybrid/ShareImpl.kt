/*
 * Accepts share requests in an empty body, so nothing is shared and returnCallback is never
 * called.
 */
package e.z.l.g.hybrid

import android.app.Activity
import com.syronix.action.core.CoreShareWebAction
import com.syronix.export.IShare
import com.syronix.export.IShareCallback

class ShareImpl: IShare {
    override fun commonShare(
        activity: Activity?, commonShareBean: CoreShareWebAction.CommonShareBean,
        returnCallback: IShareCallback
    ) {
    }
}
