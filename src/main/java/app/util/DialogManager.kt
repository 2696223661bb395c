/*
 * Holds at most one dialog at a time and decides between competing requests by priority and tag.
 * showDialog accepts a request when nothing is held. It also accepts one whose priority is at
 * least the held one and whose tag differs, dismissing the held dialog first. It returns whether
 * the caller's dialog was accepted. reset and hideDialog drop the held state, matched by tag or by
 * class simple name.
 */
package app.util

import androidx.fragment.app.DialogFragment
import app.log.init.Logger
import com.syronix.iot.union.appbasedialog.DialogHolder

class DialogManager : DialogHolder {

    /**
     * 0 while nothing is held; clear resets it together with tag and dialog.
     */
    private var priority = 0

    private var tag: String? = null

    private var dialog: DialogFragment? = null

    /**
     * Clears state only when the tag matches the held one, and does not dismiss the dialog itself.
     */
    override fun reset(tag: String) {
        Logger.log("reset,tag:${tag}")
        if (this.tag == tag) {
            clear()
        }
    }

    /**
     * E.g. while priority 2 with tag "a" is held, a request (2, "b") replaces it and returns true,
     * (2, "a") returns false, and (1, "c") returns false.
     */
    override fun showDialog(priority: Int, tag: String, dialogFragment: DialogFragment): Boolean {
        Logger.log("showDialog,priority:${priority},tag:${tag},dialogFragment:${dialogFragment.javaClass.simpleName}")
        if (dialog == null) {
            dialog = dialogFragment
            this.priority = priority
            this.tag = tag
            return true
        } else {
            Logger.log("showDialog,curPriority:${this.priority},curTag:${this.tag},curDialogFragment:${dialog!!.javaClass.simpleName}")
            if (priority >= this.priority) {

                if (this.tag == tag) {
                    return false
                }

                // Dismissed before the reference is overwritten; afterwards the old dialog could
                // no longer be reached.
                this.dialog?.dismissAllowingStateLoss()
                this.dialog = dialogFragment

                this.priority = priority

                this.tag = tag

                return true
            }
        }

        return false
    }

    private fun clear() {
        dialog = null
        priority = 0
        tag = null
    }

    override fun hideDialog(simpleClass: String) {
        Logger.log("hideDialog:${dialog?.javaClass?.simpleName},simpleClass:${simpleClass}")

         // An empty name dismisses and clears whatever is held; otherwise only a dialog whose
         // class simple name matches is dismissed and cleared.
         if (simpleClass.isNullOrEmpty()) {
             dialog?.dismissAllowingStateLoss()
             clear()
         } else {
             if (simpleClass == dialog?.javaClass?.simpleName) {
                 dialog?.dismissAllowingStateLoss()
                 clear()
             }
         }

    }
}
