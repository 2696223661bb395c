/*
 * Adds a title, two button labels, a button click listener, a cancel listener and per-button
 * dismiss flags to the shared builder settings. Subclasses read these public fields in their
 * show() to call DialogUtil, while this class's own show() just defers to the base.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;

import java.lang.ref.WeakReference;

public class ExtendDialogBuilder<T extends ExtendDialogBuilder> extends BaseDialogBuilder<T> {

    public CharSequence leftButton;
    public CharSequence rightButton;
    public CharSequence title;
    /**
     * The click listener is exposed through a weak reference; the builder also keeps a strong
     * reference so it stays alive until the dialog is shown.
     */
    public WeakReference<DialogUtil.ButtonClickListener> mButtonClickListener;
    /**
     * Keeps the listener reachable as long as the builder lives, so the weak reference read in
     * show() still resolves even when the caller passed an anonymous listener held nowhere else.
     */
    private DialogUtil.ButtonClickListener mStrongButtonClickListener;
    /**
     * The cancel listener is held strongly.
     */
    public DialogInterface.OnCancelListener mOnCancelListener;//dialog取消监听
    /**
     * Both default to true, so a click on either button dismisses the dialog unless a setter turns
     * it off.
     */
    public boolean dismissWhenLeftBtnClick = true;
    public boolean dismissWhenRightBtnClick = true;

    public ExtendDialogBuilder(DialogUtil dialogUtil, Activity activity, int dialogType) {
        super(dialogUtil, activity, dialogType);
    }

    public T leftButton(CharSequence leftButton) {
        this.leftButton = leftButton;
        return (T) this;
    }

    public T rightButton(CharSequence rightButton) {
        this.rightButton = rightButton;
        return (T) this;
    }

    public T title(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public T clickListener(DialogUtil.ButtonClickListener clickListener) {
        this.mStrongButtonClickListener = clickListener;
        // Both fields are replaced together; passing null gives a weak reference whose get()
        // returns null, the same result show() gets when this setter was never called and the
        // field is still null.
        this.mButtonClickListener = new WeakReference<>(clickListener);
        return (T) this;
    }

    public T cancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.mOnCancelListener = cancelListener;
        return (T) this;
    }


    /**
     * 点击按钮dialog是否消失
     * @param dismiss true dismiss,false 不dismiss
     */
    public T dismissWhenLeftBtnClick(boolean dismiss) {
        this.dismissWhenLeftBtnClick = dismiss;
        return (T) this;
    }

    public T dismissWhenRightBtnClick(boolean dismiss) {
        this.dismissWhenRightBtnClick = dismiss;
        return (T) this;
    }

    @Override
    public AlertDialog show() {
        return super.show();
    }
}
