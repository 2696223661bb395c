/*
 * Configures and shows a titled bottom sheet inside a dialog created elsewhere. Setters record the
 * title, content view, callback and full-height mode. showDialog then builds a BottomSheetView
 * from those fields, applies margins and padding, sets the sheet background and shows the dialog.
 * Fields must be set before showDialog, because it reads them only at that moment.
 */
package dialog.sheet;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.dialog.template.listener.BottomSheetCallBack;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.ui.dialog.util.ScreenInsetUtil;

public class BottomSheetBuilder {

    public CustomHeightBottomSheetDialog dialog;

    public BottomSheetView sheetView;

    public String title;

    public View contentView;

    public Activity activity;

    public Drawable background;

    public int type;

    public boolean cancelable = true;

    public boolean canceledOnTouchOutside = true;

    public boolean fullHeight = false;

    public BottomSheetCallBack callBack;

    /**
     * Margins default to 16dp on every side, converted to pixels once when the builder is created.
     * Padding defaults to zero except for 12dp at the bottom.
     */
    public int defaultMargin = ScreenUtil.dp2px(16f);
    public int marginLeft = defaultMargin;
    public int marginTop = defaultMargin;
    public int marginRight = defaultMargin;
    public int marginBottom = defaultMargin;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = ScreenUtil.dp2px(12f);
    public boolean showCloseButton = false;

    public BottomSheetBuilder(Activity activity,CustomHeightBottomSheetDialog dialog, int type) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    public BottomSheetBuilder setCallBack(BottomSheetCallBack callBack){
        this.callBack = callBack;
        return this;
    }

    public BottomSheetBuilder setFullHeight(boolean b){
        fullHeight = b;
        return this;
    }

    public BottomSheetBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    public BottomSheetBuilder setContentView(View view){
        this.contentView = view;
        return this;
    }

    /**
     * Does nothing unless the type code is 7, which is the code DialogFactory.newSizedBottomSheet
     * passes; for any other code the dialog is returned unchanged. It returns null only when the
     * type is 7 and no dialog was given.
     */
    public BottomSheetDialog showDialog(){
        if (type == 7){
            if (dialog == null) {
                return null;
            }
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            // in portrait, lift the sheet by the bottom inset
            if (ScreenInsetUtil.hasBottomInset(activity) && Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.y = ScreenInsetUtil.getBottomInset(activity);
                dialog.getWindow().setAttributes(attributes);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // A new view is built on each call, so calling this again replaces the sheet's content
            // rather than adding to it.
            sheetView = new BottomSheetView(activity,fullHeight);
            dialog.setContentView(sheetView);

            sheetView.setBottomSheetCallBack(callBack);
            sheetView.setTitleText(title);
            sheetView.setContentView(contentView);
            sheetView.setCloseBtn(showCloseButton);
            // In full-height mode the margin and padding fields have no effect.
            if(!fullHeight){
                sheetView.setContentViewMargins(marginLeft,marginTop,marginRight,marginBottom);
                sheetView.setSheetLayoutPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
            }

            // A null background falls back to the rounded-top sheet drawable. The drawable is set
            // on the Material design_bottom_sheet view, which is looked up after setContentView so
            // that the sheet container is in place.
            Drawable correctDraw;
            if(null == background){
                correctDraw = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }else{
                correctDraw = background;
            }

            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(correctDraw);

            // This guard avoids a second show when the dialog is already visible, so calling
            // showDialog twice only rebuilds the content.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
