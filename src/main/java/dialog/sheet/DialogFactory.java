/*
 * Creates the dialogs and builders for each sheet and dialog kind. The most recent bottom sheet
 * dialog is remembered in a field, so a single dismiss call can close it. Each sheet method builds
 * a CustomHeightBottomSheetDialog, stores it, and wraps it in a builder carrying the type code
 * that builder's showDialog checks. The operation and head-image builders instead receive this
 * factory and later show through its inherited viewDialog.
 */
package dialog.sheet;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class DialogFactory extends DialogUtil {

    /**
     * Every sheet factory call overwrites this, so dismissBottomSheet closes only the latest
     * sheet.
     */
    public CustomHeightBottomSheetDialog dialog;

    /**
     * Screen height minus 48dp, in pixels. It is computed once at construction and used as the
     * fallback for both width and height.
     */
    public int defaultHeight = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(48f);

    public SlideBottomSheetBuilder newDefaultSlideBottomSheet(Activity activity){
        return newSizedSlideBottomSheet(activity,defaultHeight,defaultHeight);
    }

    public SlideBottomSheetBuilder newSizedSlideBottomSheet(Activity activity,int width,int height){
        // Zero or negative sizes fall back to defaultHeight; for example, width 0 with height 600
        // gives a dialog of defaultHeight by 600.
        if(width <= 0){
            width = defaultHeight;
        }
        if(height <= 0){
            height = defaultHeight;
        }
        dialog = new CustomHeightBottomSheetDialog(activity,width,height);
        SlideBottomSheetBuilder slideBottomSheetBuilder = new SlideBottomSheetBuilder(activity,dialog,9);
        return slideBottomSheetBuilder;
    }

    public SlideCustomSheetBuilder newDefaultSlideCustomSheet(Activity activity){
        return newSizedSlideCustomSheet(activity,defaultHeight,defaultHeight);
    }

    public SlideCustomSheetBuilder newSizedSlideCustomSheet(Activity activity,int width,int height){
        if(width <= 0){
            width = defaultHeight;
        }
        if(height <= 0){
            height = defaultHeight;
        }
        dialog = new CustomHeightBottomSheetDialog(activity,width,height);
        SlideCustomSheetBuilder slideCustomSheetBuilder = new SlideCustomSheetBuilder(activity,dialog,10);
        return slideCustomSheetBuilder;
    }

    public BottomSheetBuilder newDefaultBottomSheet(Activity activity){
        return newSizedBottomSheet(activity,defaultHeight,defaultHeight);
    }

    public BottomSheetBuilder newSizedBottomSheet(Activity activity,int width,int height){
        if(width <= 0){
            width = defaultHeight;
        }
        if(height <= 0){
            height = defaultHeight;
        }
        dialog = new CustomHeightBottomSheetDialog(activity,width,height);
        BottomSheetBuilder sheetBuilder = new BottomSheetBuilder(activity,dialog,7);
        return sheetBuilder;
    }

    public void dismissBottomSheet() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later calls see no sheet.
        dialog = null;
    }

    @Override
    public void dismissViewDialog() {
        super.dismissViewDialog();
        // Closes the inherited view dialog first, then any bottom sheet.
        dismissBottomSheet();
    }

    public OperationDialogBuilder newOperationDialog(Activity activity){
        return new OperationDialogBuilder(this,activity,5);
    }

    public HeadImageDialogBuilder newHeadImageDialog(Activity activity){
        return new HeadImageDialogBuilder(this,activity,6);
    }

}
