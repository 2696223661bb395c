/*
 * Shows a bottom sheet that lists the builder's menu items in a SlideBottomListView with a cancel
 * label, and reports clicks through an ItemClickDismissListener. Setters only store values; show()
 * applies them, and only when the builder carries the SLIDE_BOTTOM_SHEET type given by
 * SheetDialogUtil.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.menu.callback.ItemClickDismissListener;

public class SlideBottomSheetBuilder extends BaseSheetBuilder<SlideBottomSheetBuilder> {
    public SlideBottomListView listView;
    public String cancelText;
    public ItemClickDismissListener callBack;

    public SlideBottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int sheetType) {
        super(activity, dialog, sheetType);
    }

    public SlideBottomSheetBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public SlideBottomSheetBuilder setCallBack(ItemClickDismissListener callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * With any other type the dialog is returned untouched and not shown; null is returned only
     * when the type matches and no dialog was supplied.
     */
    public BottomSheetDialog show() {
        if (sheetType == SheetDialogUtil.SLIDE_BOTTOM_SHEET) {
            if (dialog == null) {
                return null;
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            listView = new SlideBottomListView(activity);
            listView.setCancle(cancelText);
            dialog.setContentView(listView);
            listView.setSlideCallBack(callBack);
            listView.setCancle(cancelText);
            // The items are the list stored through setItems on the base builder.
            listView.setListData(items);

            // With no background set, the rounded-top shape resource is used, placed on the
            // Material bottom sheet container view.
            Drawable backgroundDrawable = this.background;
            if (backgroundDrawable == null)
                backgroundDrawable = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(backgroundDrawable);

            // A dialog already on screen is not shown again; a second show() call only swaps in a
            // new list view.
            if (!dialog.isShowing())
                dialog.show();
        }
        return dialog;
    }
}
