/*
 * Builds a list dialog: it keeps the items and an item click listener. When its type is the list
 * type, it adds a layout tweak to the modifier and passes every collected setting to
 * DialogUtil.listDialg. Any other type code falls through to the parent show().
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

import java.util.List;

public class ListDialogBuilder extends ExtendDialogBuilder<ListDialogBuilder> {
    private List<? extends CharSequence> list;
    private DialogUtil.ListItemClickListener listItemListener;

    public ListDialogBuilder(DialogUtil dialogUtil, Activity activity, int dialogType) {
        super(dialogUtil, activity, dialogType);
    }

    public ListDialogBuilder list(List<? extends CharSequence> list) {
        this.list = list;
        return this;
    }

    public ListDialogBuilder listItemListener(DialogUtil.ListItemClickListener listener) {
        this.listItemListener = listener;
        return this;
    }

    @Override
    public AlertDialog show() {
        if (dialogType == DIALOG_TYPE_LIST_DIALOG) {
            // A modifier is created when none was set, so the layout tweak below always has one to
            // be added to.
            if (this.modifier == null) {
                this.modifier = new BaseDialogModifier();
            }

            this.modifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController alertController, View rootView) {
                    // The cast requires the root view's layout params to be MarginLayoutParams, or
                    // it throws ClassCastException; the side margins are then zeroed and the
                    // custom content gets 28dp top and bottom padding with none at the sides.
                    ViewGroup.MarginLayoutParams rootContentLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    rootContentLayoutParams.rightMargin = 0;
                    rootContentLayoutParams.leftMargin = 0;

                    View customContentView = rootView.findViewById(R.id.iknow_alert_dialog_custom_content);
                    customContentView.setPadding(0, ScreenUtil.dp2px(28), 0, ScreenUtil.dp2px(28));

                }
            });

            // The listener is read from the weak reference at this moment; if clickListener was
            // never called the field is null and null is passed on.
            return mDialogUtil.listDialg(mActivity, title, leftButton, rightButton,
                    mButtonClickListener == null ? null : mButtonClickListener.get(), list, listItemListener, cancelable, isCanceledOnTouchOutside,
                    mOnCancelListener, modifier, dismissWhenLeftBtnClick, dismissWhenRightBtnClick, width, height);
        } else {
            return super.show();
        }
    }
}
