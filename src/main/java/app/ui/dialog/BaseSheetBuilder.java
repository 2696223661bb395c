/*
 * Shared fields and a chainable item setter for the list bottom-sheet builders. The dialog is
 * created elsewhere and handed in, and each subclass does its own show().
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.ui.menu.popup.MenuItem;

import java.util.List;

public abstract class BaseSheetBuilder<T extends BaseSheetBuilder> {
    public Activity activity;
    public CustomHeightBottomSheetDialog dialog;
    public int sheetType;
    public List<? extends MenuItem> items;
    public Drawable background;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public BaseSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int sheetType) {
        this.activity = activity;
        this.sheetType = sheetType;
        this.dialog = dialog;
    }

    public T setItems(List<? extends MenuItem> items) {
        this.items = items;
        // The unchecked cast holds only when T is the subclass itself, as SlideListSheetBuilder
        // and SlideBottomSheetBuilder declare, so their own setters can follow in a chain.
        return (T) this;
    }
}
