/*
 * Builds and shows a dialog whose content is an OperationDialogView made from a single text,
 * displayed through the factory's viewDialog. show takes this path only for type code 5, the code
 * DialogFactory.newOperationDialog passes; for any other code it uses the inherited show.
 */
package dialog.sheet;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.syronix.design.dialog.template.OperationDialogView;
import com.syronix.design.dialog.template.listener.OperationCallBack;
import com.dradenor.lib.R;

public class OperationDialogBuilder extends BaseDialogBuilder<OperationDialogBuilder> {

    public DialogFactory factory;

    public OperationCallBack callBack;

    public OperationDialogView dialogView;

    public String text;

    public int cornerRadius;

    public OperationDialogBuilder(DialogFactory factory, Activity activity, int type) {
        super(factory, activity, type);
        this.factory = factory;
    }

    public OperationDialogBuilder setCallBack(OperationCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public OperationDialogBuilder setText(String text){
        this.text = text;
        return this;
    }

    @Override
    public AlertDialog show() {
        if(dialogType != 5){
            return super.show();
        }

        // Keeps any modifier set before show and adds one more step to it.
        if(null == modifier){
            modifier = new BaseDialogModifier();
        }
        dialogView = new OperationDialogView(mActivity,text);

        //modify dialog content
        modifier.addModify(new BaseDialogModifier.IDialogModify() {
            // Same host-frame reset as in the head image dialog: the background is cleared where
            // setBackground exists, the side margins are zeroed, and the content container's
            // padding is removed.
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

        // The corner radius applies only when positive; unlike the head image builder, there is no
        // width condition.
        if(cornerRadius > 0){
            dialogView.setCornerRadius(cornerRadius);
        }
        dialogView.setOperationCallBack(callBack);

        // Shown with empty built-in texts, the operation view as custom content, and the inherited
        // cancel flags and size.
        return factory.viewDialog(mActivity, "", "","",
                null, dialogView,
                cancelable, isCanceledOnTouchOutside, null, modifier,
                true, true, width, height, null);
    }


}
