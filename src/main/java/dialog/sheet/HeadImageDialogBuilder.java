/*
 * Builds and shows a dialog with a head image, title, subtitle, message and buttons through the
 * factory's view-dialog path. Setters only store values. show creates a HeadImageDialogView from
 * them, adds a modifier that strips the host dialog's background, side margins and content
 * padding, then hands everything to factory.viewDialog. With any type code other than 6, it defers
 * to the inherited show.
 */
package dialog.sheet;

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
import com.syronix.design.dialog.template.listener.HeadImageCallBack;
import com.dradenor.lib.R;

public class HeadImageDialogBuilder extends BaseDialogBuilder<HeadImageDialogBuilder> {

    /**
     * Used by show to display the built view through viewDialog.
     */
    public DialogFactory factory;

    public HeadImageCallBack callBack;

    public HeadImageDialogView dialogView;

    public String title;

    public String subtitle;

    public String message;

    /**
     * Empty rather than null by default, and passed to the view as it is.
     */
    public String confirmText = "";

    public String cancelText;

    public Drawable image;

    public boolean fullWidth;

    /**
     * Applied only when it is above zero and the dialog is not full width.
     */
    public int cornerRadius;

    public HeadImageDialogBuilder(DialogFactory factory, Activity activity, int type) {
        super(factory, activity, type);
        this.factory = factory;
    }

    public HeadImageDialogBuilder setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    public HeadImageDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public HeadImageDialogBuilder setHeadImageCallBack(HeadImageCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public HeadImageDialogBuilder setImageDrawable(Drawable drawable){
        this.image = drawable;
        return this;
    }

    public HeadImageDialogBuilder setConfirmText(String text){
        this.confirmText = text;
        return this;
    }

    public HeadImageDialogBuilder setMessage(String message){
        this.message = message;
        return this;
    }

    public HeadImageDialogBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    @Override
    public AlertDialog show() {
        if(dialogType != 6){
            return super.show();
        }
        // A modifier is created only when none was set, so modifications added before show still
        // apply.
        if(null == modifier){
            modifier = new BaseDialogModifier();
        }

        dialogView = new HeadImageDialogView(mActivity,title,subtitle,message,confirmText,fullWidth);
        dialogView.setCancelButton(cancelText);
        dialogView.setImageDrawable(image);
        dialogView.setHeadImageCallBack(callBack);
        if(cornerRadius > 0 && !fullWidth){
            dialogView.setCornerRadius(cornerRadius);
        }

        //modify dialog content
        modifier.addModify(new BaseDialogModifier.IDialogModify() {
            // Runs against the host dialog's custom view. It clears the background (only on API 16
            // and up, where setBackground exists), zeroes the left and right margins, and removes
            // padding from the custom content container, so the head image view is not inset by
            // the host dialog's frame.
            @Override
            public void modify(AlertController dialog, View customView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    customView.setBackground(null);
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) customView.getLayoutParams();
                marginLayoutParams.rightMargin = marginLayoutParams.leftMargin = 0;
                View dialogContainer = customView.findViewById(R.id.iknow_alert_dialog_custom_content);
                dialogContainer.setPadding(0,0,0,0);
            }
        });

        // The host dialog's own text arguments are left empty, and the built view is passed as
        // custom content, together with the inherited cancel flags and size.
        return factory.viewDialog(mActivity, "", "", "",null, dialogView,
                cancelable, isCanceledOnTouchOutside, null, modifier,
                true, true, width, height,null);
    }
}
