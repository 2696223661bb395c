/*
 * Keeps at most one current dialog with its priority and tag, and decides whether a new one may
 * take its place. showDialog shows nothing itself: a true result tells the caller to show the
 * fragment, after any older one has been dismissed. showMessage and hideDialog both reset the
 * state through clear, but only hideDialog dismisses the fragment.
 */
package app.common

import androidx.fragment.app.DialogFragment
import app.log.init.Logger

/**
 * 用于弹框显示顺序和优先级的 queue
 */
class DialogQueue : DialogController {
    private var priority: Int = 0
    private var dialog: DialogFragment? = null
    private var tag: String? = null

    override fun showDialog(priority: Int, tag: String, dialogFragment: DialogFragment): Boolean {
        Logger.debug("showDialog,priority:$priority,tag:$tag,dialogFragment:${dialogFragment.javaClass.simpleName}")
        if (dialog != null) {
            Logger.debug("showDialog,curPriority:${this.priority},curTag:${this.tag},curDialogFragment:${dialog!!.javaClass.simpleName}")
            when {
                // Equal priority also replaces. With priority 2 and tag "a" held, (2, "b")
                // dismisses the old fragment and returns true, while (3, "a") and (1, "b") return
                // false.
                priority >= this.priority -> {
                    if (this.tag == tag) {
                        return false
                    }

                    this.dialog?.dismissAllowingStateLoss()
                    this.dialog = dialogFragment
                    this.priority = priority
                    this.tag = tag
                    return true
                }
                else -> return false
            }
        } else {
            this.dialog = dialogFragment
            this.priority = priority
            this.tag = tag
            return true
        }
    }

    override fun showMessage(tag: String) {
        Logger.debug("reset,tag:$tag")
        if (this.tag == tag) {
            clear()
        }
    }

    override fun hideDialog(tag: String?) {
        Logger.debug("hideDialog:${this.dialog?.javaClass?.simpleName},simpleClass:$tag")
        // A non-empty tag is compared with the held fragment's simple class name, not with the
        // stored tag.
        when {
            (tag.isNullOrEmpty()) -> {
                this.dialog?.dismissAllowingStateLoss()
                clear()
            }
            (tag == dialog?.javaClass?.simpleName) -> {
                this.dialog?.dismissAllowingStateLoss()
                clear()
            }
        }
    }

    private fun clear() {
        this.dialog = null
        this.priority = 0
        this.tag = null
    }
}
