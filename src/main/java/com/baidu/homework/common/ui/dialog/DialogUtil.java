package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import iot.toast.AppContextHolder;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;

import java.util.List;

/**
 * The dialog helper of the base library: toasts, and the message, list and view dialogs its builders
 * show. The left button is the dialog's positive button, the right one its negative button. One
 * dialog is held at a time, so dismissViewDialog closes the last one shown.
 */
public class DialogUtil {

    public interface ButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public interface ListItemClickListener {
        void onItemClick(int position);
    }

    public AlertDialog mDialog;

    public static void showToast(String msg) {
        if (msg == null || AppContextHolder.getApplication() == null) {
            return;
        }
        Toast.makeText(AppContextHolder.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public AlertDialog dialog(Activity activity, CharSequence title, CharSequence leftButton, CharSequence rightButton,
                              ButtonClickListener listener, CharSequence message, boolean cancelable,
                              boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                              BaseDialogModifier modifier, boolean dismissLeft, boolean dismissRight, int width, int height) {
        AlertDialog.Builder builder = builder(activity, title, leftButton, rightButton, listener, cancelable, cancelListener, modifier);
        if (builder == null) {
            return null;
        }
        builder.setMessage(message);
        return show(builder, null, canceledOnTouchOutside, dismissLeft, dismissRight, width, height);
    }

    public AlertDialog listDialg(Activity activity, CharSequence title, CharSequence leftButton, CharSequence rightButton,
                                 ButtonClickListener listener, List<? extends CharSequence> list,
                                 final ListItemClickListener itemListener, boolean cancelable, boolean canceledOnTouchOutside,
                                 DialogInterface.OnCancelListener cancelListener, BaseDialogModifier modifier,
                                 boolean dismissLeft, boolean dismissRight, int width, int height) {
        AlertDialog.Builder builder = builder(activity, title, leftButton, rightButton, listener, cancelable, cancelListener, modifier);
        if (builder == null) {
            return null;
        }
        builder.setAdapter(new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1,
                list == null ? new java.util.ArrayList<CharSequence>() : new java.util.ArrayList<CharSequence>(list)), (dialog, which) -> {
            if (itemListener != null) {
                itemListener.onItemClick(which);
            }
        });
        return show(builder, null, canceledOnTouchOutside, dismissLeft, dismissRight, width, height);
    }

    public AlertDialog viewDialog(Activity activity, CharSequence title, CharSequence leftButton, CharSequence rightButton,
                                  ButtonClickListener listener, View view, boolean cancelable, boolean canceledOnTouchOutside,
                                  DialogInterface.OnCancelListener cancelListener, BaseDialogModifier modifier,
                                  boolean dismissLeft, boolean dismissRight, int width, int height, Integer theme) {
        AlertDialog.Builder builder = builder(activity, title, leftButton, rightButton, listener, cancelable, cancelListener, modifier);
        if (builder == null) {
            return null;
        }
        builder.setView(view);
        return show(builder, theme, canceledOnTouchOutside, dismissLeft, dismissRight, width, height);
    }

    public void dismissViewDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
        mDialog = null;
    }

    private AlertDialog.Builder builder(Activity activity, CharSequence title, CharSequence leftButton, CharSequence rightButton,
                                        final ButtonClickListener listener, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener, BaseDialogModifier modifier) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dismissViewDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (leftButton != null && leftButton.length() > 0) {
            builder.setPositiveButton(leftButton, (dialog, which) -> {
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            });
        }
        if (rightButton != null && rightButton.length() > 0) {
            builder.setNegativeButton(rightButton, (dialog, which) -> {
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            });
        }
        if (modifier != null) {
            builder.setModifier(modifier);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        return builder;
    }

    private AlertDialog show(AlertDialog.Builder builder, Integer theme, boolean canceledOnTouchOutside,
                             boolean dismissLeft, boolean dismissRight, int width, int height) {
        AlertDialog dialog = builder.show(theme, width, height);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setLeftButtonAbleDismissDialog(dismissLeft);
        dialog.setRightButtonAbleDismissDialog(dismissRight);
        mDialog = dialog;
        return dialog;
    }
}
