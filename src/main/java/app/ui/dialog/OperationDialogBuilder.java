/*
 * Builds a centered alert dialog around an OperationDialogView that shows text content and reports
 * actions through a TripleActionCallbackAlt. show() adds a modifier that clears the dialog
 * window's background, side margins and content padding, and applies an optional corner radius. It
 * then delegates to SheetDialogUtil.viewDialog. Builders of any other type fall back to the base
 * builder's show().
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.syronix.design.dialog.template.OperationDialogView;

import app.menu.callback.TripleActionCallbackAlt;

public class OperationDialogBuilder extends BaseDialogBuilder<OperationDialogBuilder> {

    public String content;
    public TripleActionCallbackAlt callBack;
    public SheetDialogUtil dialogUtil;
    public int cornerRadius;
    public OperationDialogView dialogView;

    public OperationDialogBuilder(SheetDialogUtil util, Activity activity, int type) {
        super(util, activity, type);
        this.dialogUtil = util;
    }

    public OperationDialogBuilder setCallBack(TripleActionCallbackAlt callBack) {
        this.callBack = callBack;
        return this;
    }

    public OperationDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 展示弹层 - Show Dialog
     */
    @Override
    public AlertDialog show() {
        if (dialogType == SheetDialogUtil.OPERATION_DIALOG) {
            // An existing modifier is reused and the step below is appended to it, so calling
            // show() again adds a further copy of that step.
            if (modifier == null) {
                modifier = new BaseDialogModifier();
            }
            dialogView = new OperationDialogView(mActivity, content);
            modifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController dialogController, View window) {
                    if (Build.VERSION.SDK_INT >= 16) { // 16 <=> Build.VERSION_CODES.JELLY_BEAN
                        window.setBackground(null);//去掉背景
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) window.getLayoutParams();
                    params.rightMargin = 0;
                    params.leftMargin = 0;
                    window.findViewById(com.dradenor.lib.R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
                }
            });
            // A radius of 0 or below, including the unset default, leaves the view's own corners
            // unchanged.
            if (cornerRadius > 0) {
                dialogView.setCornerRadius(cornerRadius);
            }
            // The callback is attached after the view is built; whatever was stored by
            // setCallBack, including null, is handed to the view.
            dialogView.setOperationCallBack(callBack);
            // Empty title, message and button text with the view as the body mean the dialog shows
            // only OperationDialogView. The result is whatever AlertDialog viewDialog returns.
            return dialogUtil.viewDialog(mActivity, "", "", "", null, dialogView,
                    cancelable, isCanceledOnTouchOutside, null, modifier,
                    true, true,
                    width, height, null);
        } else {
            return super.show();
        }


    }


}
