/*
 * Builds a centered alert dialog showing a head image, title, subtitle, content and description,
 * and takes cancel and size settings from the base dialog builder. show() creates a
 * HeadImageDialogView and adds a modifier that clears the dialog window's background, side margins
 * and content padding. It then hands the view to SheetDialogUtil.viewDialog as the dialog body.
 * When the builder's type is not HEADIMAGE_DIALOG, the base builder's show() runs instead.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.syronix.design.dialog.template.HeadImageDialogView;

import app.menu.callback.TripleActionCallback;

public class HeadImageDialogBuilder extends BaseDialogBuilder<HeadImageDialogBuilder> {

    public Drawable headImage;

    public String content;
    public boolean imageMode;
    public String title;
    public String subtitle;
    public TripleActionCallback callBack;
    public int cornerRadius;
    /**
     * Defaults to an empty string rather than null, so the view always receives a string even when
     * no description is set.
     */
    public String description = "";
    public String cancelButtonText;
    public SheetDialogUtil dialogUtil;
    public HeadImageDialogView dialogView;

    public HeadImageDialogBuilder(SheetDialogUtil util, Activity activity, int type) {
        super(util, activity, type);
        this.dialogUtil = util;
    }

    public HeadImageDialogBuilder setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
        return this;
    }

    public HeadImageDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public HeadImageDialogBuilder setCallBack(TripleActionCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    public HeadImageDialogBuilder setHeadImage(Drawable headImage) {
        this.headImage = headImage;
        return this;
    }

    public HeadImageDialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public HeadImageDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public HeadImageDialogBuilder setHeadTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * 展示弹层 - Show Dialog
     */
    @Override
    public AlertDialog show() {
        if (dialogType == SheetDialogUtil.HEADIMAGE_DIALOG) {
            if (modifier == null) {
                // A modifier already on the builder is reused and the step below is appended to
                // it, so each show() call adds one more copy of that step.
                modifier = new BaseDialogModifier();
            }
            dialogView = new HeadImageDialogView(mActivity, title, subtitle, content, description, imageMode);
            dialogView.setCancelButton(cancelButtonText);
            dialogView.setImageDrawable(headImage);
            dialogView.setHeadImageCallBack(callBack);
            // The radius is applied only when positive and not in image mode; with imageMode true,
            // or with the unset default of 0, the view keeps its own corners.
            if (cornerRadius > 0 && !imageMode) {
                dialogView.setCornerRadius(cornerRadius);
            }
            modifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController dialogController, View window) {
                    if (Build.VERSION.SDK_INT >= 16) { // 16 <=> Build.VERSION_CODES.JELLY_BEAN
                        window.setBackground(null);//去掉背景
                    }
                    // The layout params are cast to MarginLayoutParams and their left and right
                    // margins zeroed, so no side margins are added around the custom view.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) window.getLayoutParams();
                    params.rightMargin = 0;
                    params.leftMargin = 0;
                    window.findViewById(com.dradenor.lib.R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
                }
            });
            // Title, message and button text are passed empty, with the view as the body, so all
            // visible content comes from HeadImageDialogView. The cancel flags, the modifier,
            // width and height come from the base builder fields.
            return dialogUtil.viewDialog(mActivity, "", "", "", null, dialogView,
                    cancelable, isCanceledOnTouchOutside, null, modifier,
                    true, true,
                    width, height, null);
        } else {
            return super.show();
        }


    }


}
