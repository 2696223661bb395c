/*
 * Collects settings for a bottom sheet that wraps a caller-supplied content view, and applies them
 * only in show(). In portrait, when needed, show() offsets the window, then wraps the content in a
 * BottomSheetView and applies margins unless compact layout is on. It then sets a background and
 * shows the dialog. SheetDialogUtil creates the dialog and keeps it so it can dismiss it later.
 * Setters only store values, so they must run before show() to have any effect.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.menu.callback.ActionCallback;
import app.ui.util.WindowUtil;

public class CustomSheetBuilder {
    public Activity activity;
    public CustomHeightBottomSheetDialog dialog;
    public View contentView;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public String title;
    public int dialogType;
    public BottomSheetView sheetView;
    public ActionCallback callback;
    /**
     * 是否为紧凑布局
     */
    public boolean compactLayout = false;

    public int contentMarginTop = ScreenUtil.dp2px(16.0F);
    public int contentMarginLeft = ScreenUtil.dp2px(16.0F);
    public int contentMarginRight = ScreenUtil.dp2px(16.0F);
    public int contentMarginBottom = ScreenUtil.dp2px(16.0F);
    public int contentPadding = ScreenUtil.dp2px(16.0F);
    public int buttonMarginTop = 0;
    public int buttonMarginLeft = 0;
    public int buttonMarginRight = 0;
    public int buttonMarginBottom = ScreenUtil.dp2px(12.0F);
    public boolean showCloseButton = false;

    public Drawable backgroundDrawable;

    public CustomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
        this.dialog = dialog;
    }

    public CustomSheetBuilder setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public CustomSheetBuilder setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
        return this;
    }

    public CustomSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomSheetBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Acts only when the builder was created with the CUSTOM_SHEET type; with any other type it
     * returns the dialog field without touching or showing it. Null is returned only when the type
     * matches and no dialog was supplied.
     */
    public BottomSheetDialog show() {
        if (dialogType == SheetDialogUtil.CUSTOM_SHEET) {
            if (dialog == null) {
                return null;
            }
            Configuration config = activity.getResources().getConfiguration(); // 获取设置的配置信息
            // In portrait, when WindowUtil reports an offset is needed, the window's y position is
            // shifted by that amount; in landscape the position is left as the dialog set it.
            if (WindowUtil.needsWindowOffset(activity) && Configuration.ORIENTATION_PORTRAIT == config.orientation) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.y = WindowUtil.getWindowOffset(activity);
                dialog.getWindow().setAttributes(lp);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // A new BottomSheetView is built on each call and set as the dialog's content, so
            // calling show() again swaps in a fresh view on the same dialog.
            sheetView = new BottomSheetView(activity, compactLayout);
            dialog.setContentView(sheetView);
            sheetView.setBottomSheetCallBack(callback);
            sheetView.setTitleText(title);
            sheetView.setContentView(contentView);
            sheetView.setCloseBtn(showCloseButton);
            // In compact layout the view keeps its own spacing, and none of the margin or padding
            // fields above are applied.
            if (!compactLayout) {
                sheetView.setContentMargins(contentMarginLeft, contentMarginRight, contentMarginBottom, contentPadding);
                sheetView.setButtonMargins(buttonMarginTop, buttonMarginLeft, buttonMarginRight, buttonMarginBottom);
            }

            // With no background set, a rounded-top shape from the design resources is used; it
            // goes on the Material bottom sheet container view, not on the window.
            Drawable backgroundDrawable = this.backgroundDrawable;
            if (backgroundDrawable == null)
                backgroundDrawable = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(backgroundDrawable);
            // Skipping show() when the dialog is already visible means a repeated call only
            // refreshes the content and settings.
            if (!dialog.isShowing())
                dialog.show();
        }
        return dialog;
    }
}
