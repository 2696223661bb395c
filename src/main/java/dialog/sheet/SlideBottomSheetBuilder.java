/*
 * Shows a bottom sheet that lists items in a SlideBottomListView with a cancel entry, inside the
 * dialog DialogFactory built. Setters store the cancel text and callback, and the items come from
 * the base class. showDialog assembles the view, sets the sheet background and shows the dialog.
 */
package dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.dialog.template.listener.ISlideCallBack;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SlideBottomSheetBuilder extends BaseSheetBuilder<SlideBottomSheetBuilder> {

    public SlideBottomListView listView;

    public ISlideCallBack callBack;

    public String cancelText;

    public SlideBottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }

    public SlideBottomSheetBuilder setCancelText(String text){
        this.cancelText = text;
        return this;
    }

    public SlideBottomSheetBuilder setSlideCallBack(ISlideCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Acts only for type code 9, the code newSizedSlideBottomSheet passes. Other codes return the
     * dialog untouched, and a null dialog yields null.
     */
    public BottomSheetDialog showDialog(){
        if (type == 9){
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
            listView.addItems(items);

            // A null background means the default rounded-top drawable, which is applied to the
            // Material sheet container once the content view is set.
            Drawable correctDraw;
            if(null == background){
                correctDraw = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }else{
                correctDraw = background;
            }
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(correctDraw);

            // Skips show when the dialog is already visible, so a repeat call only rebuilds the
            // list.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
