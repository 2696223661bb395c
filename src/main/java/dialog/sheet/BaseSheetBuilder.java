/*
 * Shared base for list-based bottom sheet builders: it holds the activity, the prebuilt dialog, a
 * type code, items and cancel and background options, and its setter returns the subclass type so
 * chained calls keep subclass methods.
 */
package dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.syronix.design.menu.listener.IItemData;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import java.util.List;

public abstract class BaseSheetBuilder<T extends BaseSheetBuilder> {

    public CustomHeightBottomSheetDialog dialog;

    public List<? extends IItemData> items;

    public Activity activity;

    public int type;

    public Drawable background = null;

    public boolean cancelable = true;

    public boolean canceledOnTouchOutside = true;

    public BaseSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int type) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    /**
     * The unchecked cast holds because each subclass names itself as T.
     */
    public T setItems(List<? extends IItemData> items) {
        this.items = items;
        return (T) this;
    }
}
