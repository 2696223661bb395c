/*
 * Shows a bottom sheet with a title, a list and a confirm label, built as a SlideCustomListView
 * from the base builder's items. Selections are reported through an IndexDismissListener. show()
 * builds the view, sets a background and shows the dialog, but only when the builder carries the
 * SLIDE_LIST_DIALOG type from SheetDialogUtil.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.menu.callback.IndexDismissListener;

public class SlideListSheetBuilder extends BaseSheetBuilder<SlideListSheetBuilder> {
    public SlideCustomListView listView;
    public String confirmText;
    /**
     * No setter is shown for the title, so it is set by assigning this public field before show().
     */
    public String title;
    public IndexDismissListener callBack;

    public SlideListSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int sheetType) {
        super(activity, dialog, sheetType);
    }

    public SlideListSheetBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SlideListSheetBuilder setCallBack(IndexDismissListener callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Returns null only when the type matches and no dialog was supplied; otherwise it returns the
     * dialog field, and shows it only for the matching type.
     */
    public BottomSheetDialog show() {
        if (sheetType == SheetDialogUtil.SLIDE_LIST_DIALOG) {
            if (dialog == null) {
                return null;
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            listView = new SlideCustomListView(activity);
            listView.setTitleText(title);
            listView.setConfirmText(confirmText);
            dialog.setContentView(listView);
            listView.setSlideCustomCallBack(callBack);
            listView.setConfirmText(confirmText);
            listView.setListData(items);

            // With no background set, the rounded-top shape resource is placed on the Material
            // bottom sheet container view.
            Drawable backgroundDrawable = this.background;
            if (backgroundDrawable == null)
                backgroundDrawable = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(backgroundDrawable);

            // A dialog already on screen is not shown again; a second show() call only gives it
            // the new list view.
            if (!dialog.isShowing())
                dialog.show();
        }
        return dialog;
    }
}
