/*
 * Holds the settings every dialog builder shares: the activity, the DialogUtil that creates the
 * dialog, a type code, cancel behaviour, an optional modifier and a size. Each setter stores one
 * value and returns the builder cast to the subclass type T, so chained calls keep the subclass's
 * own methods.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;

public class BaseDialogBuilder<T extends BaseDialogBuilder> {
    public static final int DIALOG_TYPE_MESSAGE_DIALOG = 1;
    public static final int DIALOG_TYPE_VIEW_DIALOG = 2;

    public static final int DIALOG_TYPE_LIST_DIALOG = 3;
    public static final int DIALOG_TYPE_STANDARD_DIALOG = 4;
    public static final int DIALOG_TYPE_OPERATION_DIALOG = 5;
    public static final int DIALOG_TYPE_HEAD_IMAGE_DIALOG = 6;
    /**
     * Subclasses compare this against the DIALOG_TYPE_ constants in show() to decide whether they
     * build the dialog themselves.
     */
    public int dialogType;
    public Activity mActivity;
    public DialogUtil mDialogUtil;
    /**
     * Both flags default to true until the setters below change them.
     */
    public boolean cancelable = true;
    public boolean isCanceledOnTouchOutside = true;
    public BaseDialogModifier modifier;
    public int width;
    public int height;

    public BaseDialogBuilder(DialogUtil dialogUtil, Activity activity, int dialogType) {
        this.dialogType = dialogType;
        this.mActivity = activity;
        this.mDialogUtil = dialogUtil;
    }

    public T cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T canceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        return (T) this;
    }

    public T modifier(BaseDialogModifier modifier) {
        this.modifier = modifier;
        return (T) this;
    }

    //dialog宽高设置
    public T width(int width) {
        this.width = width;
        return (T) this;
    }

    public T height(int height) {
        this.height = height;
        return (T) this;
    }

    /**
     * Returns null here; subclasses override it and call back into this when their type code does
     * not match.
     */
    public AlertDialog show() {
        return null;
    }
}
