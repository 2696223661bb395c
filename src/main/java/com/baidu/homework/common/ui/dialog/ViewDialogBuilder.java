/*
 * Collects a custom content view and layout options for a dialog, then builds it through
 * DialogUtil.viewDialog. Setters return this so calls can be chained before show. For dialog type
 * 2, show queues a modification that zeroes the side margins and sets the content padding. Any
 * other type makes show return null.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

public class ViewDialogBuilder extends ExtendDialogBuilder<ViewDialogBuilder> {

    /**
     * Nullable and passed through to viewDialog as-is.
     */
    public Integer viewDialogTheme;
    public View view;
    public boolean orient = false;
    public boolean noBackground = true;

    public ViewDialogBuilder(DialogUtil util, Activity context, int type) {
        super(util, context, type);
    }

    /**
     * 设置是否去掉自定义内容区的内边距（有按钮时不生效）
     */
    public ViewDialogBuilder noBackground(boolean noBackground) {
        // Ignored whenever either button text is non-empty, because show then forces it to false.
        this.noBackground = noBackground;
        return this;
    }

    /**
     * 设置dialog是否根据横竖屏调整大小
     */
    public ViewDialogBuilder orient(boolean orient) {
        this.orient = orient;
        return this;
    }

    public ViewDialogBuilder view(View view) {
        this.view = view;
        return this;
    }

    public ViewDialogBuilder viewDialogTheme(Integer viewDialogTheme) {
        this.viewDialogTheme = viewDialogTheme;
        return this;
    }

    @Override
    public AlertDialog show() {
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request matches. For example, a 1080-pixel
        // screen width gives 1080 * 2 / 3 = 720 for width, and height wraps its content.
        if (orient && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
            width = ScreenUtil.getScreenWidth() * 2 / 3;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        AlertDialog dialog = null;
        switch (dialogType) {
            case 2: //上方view,下方按钮dialog
                // A modifier is created only when none was supplied; otherwise the new
                // modification is added to the caller's modifier.
                if (modifier == null) {
                    modifier = new BaseDialogModifier();
                }
                if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
                    noBackground = false;
                }

                if (noBackground) {
                    modifier.addModify(new BaseDialogModifier.IDialogModify() {
                        @Override
                        public void modify(AlertController controller, View view) {
                            // Casting the root view's layout params requires MarginLayoutParams;
                            // both branches clear the left and right margins the same way.
                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            mp.rightMargin = 0;
                            mp.leftMargin = 0;
                            View contentView = view.findViewById(R.id.iknow_alert_dialog_custom_content);
                            // The dialog layout must contain this id, or findViewById returns null
                            // here.
                            contentView.setPadding(0, 0, 0, 0);
                        }
                    });
                } else {
                    modifier.addModify(new BaseDialogModifier.IDialogModify() {
                        @Override
                        public void modify(AlertController controller, View view) {
                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            mp.rightMargin = 0;
                            mp.leftMargin = 0;
                            View contentView = view.findViewById(R.id.iknow_alert_dialog_custom_content);
                            // With buttons, the content gets 20dp left and right padding, 28dp
                            // bottom padding and none on top.
                            contentView.setPadding(ScreenUtil.dp2px(20.0F), 0, ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(28.0F));
                        }
                    });
                }

                // The click listener is taken from the held reference at show time, and null is
                // passed when none was set.
                dialog = mDialogUtil.viewDialog(mActivity, title, leftButton, rightButton,
                        mButtonClickListener != null ? mButtonClickListener.get() : null,
                        view, cancelable, isCanceledOnTouchOutside, mOnCancelListener, modifier,
                        dismissWhenLeftBtnClick, dismissWhenRightBtnClick, width, height, viewDialogTheme);
                break;
            default:
                break;
        }
        return dialog;
    }


}
