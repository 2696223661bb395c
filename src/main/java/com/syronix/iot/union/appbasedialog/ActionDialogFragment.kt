/*
 * Shows a dialog fragment under the control of an optional DialogHolder. tryShow passes the
 * priority and tag to the holder and adds the fragment only if the holder returns true; with no
 * holder it adds the fragment directly. On dismiss the fragment gives its tag back to the holder
 * and then runs the dismiss callback. A copy that the system rebuilds from saved state closes
 * itself as soon as its view exists.
 */
package com.syronix.iot.union.appbasedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.log.facade.TaggedLogWriter

open class ActionDialogFragment : BaseDialogFragment() {
    //优先级
    var priority = 0

    //弹框
    var dialogHolder: DialogHolder? = null

    protected var tagId: String = ""

    protected var dismissCallback: (() -> Unit)? = null

    //点击事件
    protected var btnClickListener: ((button: IDialogBtn) -> Unit)? = null

    /**
     * The remove and the add are two separate transactions, so a fragment that is already added is
     * taken out before it goes back in under the tag. Both commit allowing state loss, so calling
     * this after the activity has saved its state does not throw.
     */
    fun commitFragment(fragmentManager: FragmentManager, tag: String) {
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * 添加弹框
     */
    fun tryShow(activity: FragmentActivity, priority: Int = DialogHolder.PRIORITY_MIDDLE, tag: String = javaClass.simpleName) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            this.tagId = tag
            this.priority = priority
            activity.supportFragmentManager?.apply {
                // When a holder exists and returns false, neither branch commits, so the dialog is
                // never added and the holder decides whether it appears.
                if (dialogHolder?.showDialog(priority, tag, this@ActionDialogFragment) == true) {
                    commitFragment(this, tag)
                } else if (dialogHolder == null) {
                    commitFragment(this, tag)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        btnClickListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        TaggedLogWriter.info("onDismiss:" + this.javaClass.simpleName + ",priority:" + priority + ",tagID:" + tagId)
        // Reports this tagId, the tag tryShow registered, to the holder.
        dialogHolder?.reset(tagId)
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //页面重建后恢复的弹框直接关闭
        if (savedInstanceState != null) {
            // priority and tagId are plain fields that are not written to the bundle, so a
            // restored copy keeps their defaults of 0 and "" until it closes here.
            dismissAllowingStateLoss()
        }
    }
}
