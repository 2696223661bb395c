/*
 * Extends the shared dialog utility with factories for three bottom-sheet builders and two
 * centered dialog builders. Each builder is tagged with a type code that its show() checks. The
 * sheet factories create a CustomHeightBottomSheetDialog and store it in the dialog field, so only
 * the most recently created sheet is tracked. dismissSheet and dismissViewDialog close that
 * tracked sheet.
 */
package app.ui.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SheetDialogUtil extends DialogUtil {

    /**
     * The type codes only need to differ from one another; each builder's show() compares its
     * stored type against the matching constant.
     */
    public static final int CUSTOM_SHEET = 7;
    public static final int HEADIMAGE_DIALOG = 6;
    public static final int OPERATION_DIALOG = 5;
    public static final int SLIDE_BOTTOM_SHEET = 9;
    public static final int SLIDE_LIST_DIALOG = 10;
    public CustomHeightBottomSheetDialog dialog;
    /**
     * Used for both width and height and computed once per util instance, e.g. on a 2000 px tall
     * screen at density 3 it is 2000 - 48 × 3 = 1856 px.
     */
    public int defaultSize = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(48.0F);


    public CustomSheetBuilder createSheet(Activity activity) {
        return createSheetWithSize(activity, defaultSize, defaultSize);
    }

    /**
     * 自定义长宽bottomsheetDialog
     */
    public CustomSheetBuilder createSheetWithSize(Activity activity, int width, int height) {
        // Zero or negative sizes fall back to the default, so a caller can pass 0 to keep either
        // dimension at its default.
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        // The new dialog replaces the stored one without dismissing it, so an earlier sheet is no
        // longer reachable through this util.
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        CustomSheetBuilder builder = new CustomSheetBuilder(activity, dialog, CUSTOM_SHEET);
        return builder;
    }

    public void dismissSheet() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so later dismiss calls do
        // nothing until another sheet is created.
        dialog = null;
    }

    // dialog创建入口，不含BottomSheet
    public HeadImageDialogBuilder createHeadImageDialog(Activity activity) {
        HeadImageDialogBuilder builder = new HeadImageDialogBuilder(this, activity, HEADIMAGE_DIALOG);
        return builder;
    }

    @Override
    public void dismissViewDialog() {
        // Closes the centered view dialog through the parent first, then any tracked bottom sheet.
        super.dismissViewDialog();
        dismissSheet();
    }

    // dialog创建入口，不含BottomSheet
    public OperationDialogBuilder createOperationDialog(Activity activity) {
        OperationDialogBuilder builder = new OperationDialogBuilder(this, activity, OPERATION_DIALOG);
        return builder;
    }


    public SlideListSheetBuilder createSlideListSheet(Activity activity) {
        return createSlideListSheetWithSize(activity, defaultSize, defaultSize);
    }

    /**
     * 自定义长宽bottomsheetDialog
     */
    public SlideListSheetBuilder createSlideListSheetWithSize(Activity activity, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        SlideListSheetBuilder builder = new SlideListSheetBuilder(activity, dialog, SLIDE_LIST_DIALOG);
        return builder;
    }


    public SlideBottomSheetBuilder createSlideBottomSheet(Activity activity) {
        return createSlideBottomSheetWithSize(activity, defaultSize, defaultSize);
    }

    /**
     * 自定义长宽bottomsheetDialog
     */
    public SlideBottomSheetBuilder createSlideBottomSheetWithSize(Activity activity, int width, int height) {
        if (width <= 0) {
            width = defaultSize;
        }
        if (height <= 0) {
            height = defaultSize;
        }
        dialog = new CustomHeightBottomSheetDialog(activity, width, height);
        SlideBottomSheetBuilder builder = new SlideBottomSheetBuilder(activity, dialog, SLIDE_BOTTOM_SHEET);
        return builder;
    }
}
