/*
 * Builds a non-animated hint popup that wraps its content in both directions and lists the items,
 * with a tips-tag offset of (0, 5) by default. Unlike the other menu builders, it sets no layer
 * tap handler on its content view.
 */
package menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.HintMenuView;

/**
 * 菜单提示框
 *
 */
public class HintMenuBuilder extends PopupBuilder<HintMenuBuilder> {
    public int tipsOffsetX = 0;
    public int tipsOffsetY = 5;

    public HintMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HintMenuBuilder(Context context, int width, int height) {
        super(context, width, height, false);
    }

    @Override
    public View createContentView() {
        HintMenuView hintMenuView = new HintMenuView(context);
        hintMenuView.setIMenuCallBack(callBack);
        hintMenuView.setTipsTagOffset(tipsOffsetX, tipsOffsetY);
        hintMenuView.addItems(items);
        return hintMenuView;
    }
}
