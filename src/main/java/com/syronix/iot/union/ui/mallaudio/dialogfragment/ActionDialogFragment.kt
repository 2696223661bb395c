/*
 * Shows a dialog fragment through a FragmentManager and reports its dismissal, with an optional
 * DialogHolder deciding whether it may show. Each show or tryShow overload records the tag and
 * priority, then asks the holder's showDialog whether to go ahead. It calls commitDialog when that
 * returns true, or when no holder is set. onDismiss later passes the same tagId back to the holder
 * through reset, runs dismissAction and clears showing. withClickAction and withDialogHolder
 * return this for chaining, and the holder must be set before showing because it is read at show
 * time.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.common.log.Logger2
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.appbasedialog.DialogHolder

/**
 * 带点击事件的弹窗
 */
open class ActionDialogFragment : BaseDialogFragment() {
    /**
     * Set by withClickAction and cleared in onDestroy; nothing in this class invokes it.
     */
    var clickAction: ((IDialogBtn) -> Unit)? = null//回调

    /**
     * Runs from onDismiss, after the holder has been reset for this tag.
     */
    var dismissAction: (() -> Unit)? = null//回调消失事件

    /**
     * Used both as the fragment tag in commitDialog and as the key given to the holder's
     * showDialog and reset.
     */
    var tagId = ""

    var priority = 0

    /**
     * Becomes true once a show call commits the dialog and false again in onDismiss; a refused
     * show leaves it as it was.
     */
    var showing: Boolean = false

    /**
     * When null, every show call commits directly with no priority check.
     */
    var dialogHolder: DialogHolder? = null

    fun show(activity: AppCompatActivity, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) {
        // Returns before tagId or priority are recorded, so a dialog that was never shown keeps
        // its old values.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        this.tagId = tag
        this.priority = priority

        val fragmentManager = activity.supportFragmentManager

        // A holder that answers false or null blocks the commit; the else branch covers only a
        // missing holder, so a refusal does nothing.
        if (dialogHolder?.showDialog(priority, tag, this) == true) {
            commitDialog(fragmentManager, tag)
            showing = true
        } else if (dialogHolder == null) {
            commitDialog(fragmentManager, tag)
            showing = true
        }
    }

    /**
     * Same flow as show, but without the finishing or destroyed check; Kotlin picks this overload
     * over the FragmentActivity one for an argument typed AppCompatActivity.
     */
    fun tryShow(activity: AppCompatActivity, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) {
        this.tagId = tag
        this.priority = priority

        val fragmentManager = activity.supportFragmentManager ?: return

        if (dialogHolder?.showDialog(priority, tag, this) == true) {
            commitDialog(fragmentManager, tag)
            showing = true
        } else if (dialogHolder == null) {
            commitDialog(fragmentManager, tag)
            showing = true
        }
    }

    /**
     * Uses childFragmentManager, so the dialog belongs to that fragment; nothing happens while the
     * fragment is being removed or is detached.
     */
    fun tryShow(fragment: Fragment, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) {
        if (fragment.isRemoving || fragment.isDetached) {
            return
        }

        this.tagId = tag
        this.priority = priority
        Logger2.log("tryShow mDialogHolder:${dialogHolder?.hashCode() ?: 0},priority:$priority,this:${javaClass.simpleName},tag:$tagId")

        val fragmentManager = fragment.childFragmentManager ?: return

        if (dialogHolder?.showDialog(priority, tag, this) == true) {
            commitDialog(fragmentManager, tag)
            showing = true
        } else if (dialogHolder == null) {
            Logger2.log("tryShow this:${javaClass.simpleName}")
            commitDialog(fragmentManager, tag)
            showing = true
        }
    }

    /**
     * Chosen for arguments whose static type is FragmentActivity, as in tryShowFragmentActivity.
     */
    fun tryShow(activity: FragmentActivity, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        this.tagId = tag
        this.priority = priority
        val fragmentManager = activity.supportFragmentManager ?: return

        if (dialogHolder?.showDialog(priority, tag, this) == true) {
            commitDialog(fragmentManager, tag)
            showing = true
        } else if (dialogHolder == null) {
            commitDialog(fragmentManager, tag)
            showing = true
        }
    }

    fun tryShowFragment(fragment: Fragment, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) = tryShow(fragment, priority, tag)

    fun tryShowFragmentActivity(activity: FragmentActivity, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) = tryShow(activity, priority, tag)

    companion object {
        // Static entry points that use the default priority and the class's simple name as tag;
        // the second resolves to the AppCompatActivity overload.
        fun tryShowFragment(fragment: ActionDialogFragment, fragmentActivity: Fragment) = fragment.tryShow(fragmentActivity)

        fun tryShow(fragment: ActionDialogFragment, activity: AppCompatActivity) = fragment.tryShow(activity)
    }

    fun withClickAction(clickAction: (IDialogBtn) -> Unit): ActionDialogFragment {
        this.clickAction = clickAction
        return this
    }

    fun withDialogHolder(dialogHolder: DialogHolder): ActionDialogFragment {
        this.dialogHolder = dialogHolder
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        clickAction = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger2.log("onDismiss:${javaClass.simpleName},priority:${priority},tagID:${tagId}")
        dialogHolder?.reset(tagId)
        dismissAction?.invoke()
        showing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null savedInstanceState means the system recreated the fragment; its callbacks and
        // holder live only in fields, not in the bundle, so the restored copy is dismissed at
        // once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Removes this fragment before adding it under tag, so showing an already added instance does
     * not add it twice; commitAllowingStateLoss lets both transactions run even after the host's
     * state is saved.
     */
    fun commitDialog(fragmentManager: FragmentManager, tag: String) {
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
