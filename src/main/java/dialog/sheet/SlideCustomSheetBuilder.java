/*
 * Shows a bottom sheet that lists items in a SlideCustomListView with a title and confirm text,
 * inside the dialog DialogFactory built. Setters store the confirm text and callback, while items
 * and options come from the base class. showDialog builds the view, sets the background and shows
 * the dialog.
 */
package dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.R;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.dialog.template.listener.ISlideCustomCallBack;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SlideCustomSheetBuilder extends BaseSheetBuilder<SlideCustomSheetBuilder> {

    public SlideCustomListView listView;

    public ISlideCustomCallBack callBack;

    /**
     * Passed to the list view as its title text; because the field is public, it is assigned
     * directly.
     */
    public String title;

    public String confirmText;

    public SlideCustomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }

    public SlideCustomSheetBuilder setConfirmText(String text){
        this.confirmText = text;
        return this;
    }

    public SlideCustomSheetBuilder setSlideCustomCallBack(ISlideCustomCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public BottomSheetDialog showDialog(){
        // Acts only for type code 10, as passed by newSizedSlideCustomSheet; a null dialog yields
        // null.
        if (type == 10){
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
            listView.addItems(items);

            // A null background falls back to the rounded-top sheet drawable.
            Drawable correctDraw;
            if(null == background){
                correctDraw = activity.getResources().getDrawable(R.drawable.common_ui_dialog_bottom_sheet_shape_t_round);
            }else{
                correctDraw = background;
            }
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundDrawable(correctDraw);

            // Avoids a second show when the dialog is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
