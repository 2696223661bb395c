/*
 * Builds a plain message dialog: it adds the message text. When its type is the message type, it
 * registers a layout tweak on the modifier and hands the text, buttons, listeners and size to
 * DialogUtil.dialog. Other type codes defer to the parent show().
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

public class MessageDialogBuilder extends ExtendDialogBuilder<MessageDialogBuilder> {

    public CharSequence message;

    public MessageDialogBuilder(DialogUtil dialogUtil, Activity activity, int dialogType) {
        super(dialogUtil, activity, dialogType);
    }

    public MessageDialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public AlertDialog show() {
        if (dialogType == DIALOG_TYPE_MESSAGE_DIALOG) {
            if (this.modifier == null) {
                this.modifier = new BaseDialogModifier();
            }

            this.modifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController alertController, View rootView) {
                    // The label fields are read when the modifier is applied, not when it is
                    // added; with both labels null or empty, for example a dialog with only a
                    // title and message, the content panel gets a 28dp bottom margin.
                    if (TextUtils.isEmpty(leftButton) && TextUtils.isEmpty(rightButton)) {
                        //当底部没有按钮时，修改底部与弹窗底部的距离
                        View contentView = rootView.findViewById(R.id.iknow_alert_dialog_content_scroll_view_panel);
                        ViewGroup.MarginLayoutParams contentViewLp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        contentViewLp.bottomMargin = ScreenUtil.dp2px(28);
                        // The params are set back so the view picks up the changed margin.
                        contentView.setLayoutParams(contentViewLp);
                    }
                }
            });


            // The click listener is read through the weak reference here, giving null when no
            // click listener was set.
            return mDialogUtil.dialog(mActivity, title, leftButton, rightButton,
                    mButtonClickListener == null ? null : mButtonClickListener.get(), message, cancelable, isCanceledOnTouchOutside, mOnCancelListener,
                    modifier, dismissWhenLeftBtnClick, dismissWhenRightBtnClick, width, height);
        } else {
            return super.show();
        }
    }
}
