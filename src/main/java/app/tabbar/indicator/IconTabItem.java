/*
 * Builds one indicator tab whose text restyles with selection and which shows a caller-supplied
 * icon only while selected. The constructor keeps that icon and a left margin, and precomputes
 * itemWidth as the screen width minus the margin. f stores the tab list and its entry at the given
 * position, and c inflates the view, keeping it in itemView, and sizes it. g switches text size,
 * color, weight and icon visibility, calling updateItemLayout to resize itemView. c needs the
 * state from f, and g needs the views from c.
 */
package app.tabbar.indicator;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.tabbar.util.TextUtil2;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.tabbar.indicators.ITabBarItem;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import java.util.ArrayList;
import java.util.List;

public class IconTabItem extends TabPageIndicatorV2.c<ITabBarItem> {
    public Context context;
    public List<ITabBarItem> items;
    public ITabBarItem selectedItem;
    public TextView nameView;
    public ImageView selectedIcon;
    public ImageView typeIcon;
    public int iconRes;
    public int marginLeft;
    public View itemView;
    public int itemWidth;

    public IconTabItem(Context context, @DrawableRes int iconRes, int marginLeft) {
        this.context = context;
        this.iconRes = iconRes;
        this.marginLeft = marginLeft;
        itemWidth = ScreenUtil.getScreenWidth() - this.marginLeft;
    }

    @Override
    public void f(int position, List<ITabBarItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // Out-of-range positions keep the previously chosen entry.
        if (position < items.size()) {
            selectedItem = this.items.get(position);
        }
    }

    @Override
    public View c(LayoutInflater inflater, int position) {
        itemView = inflater.inflate(R.layout.uxc_tab_bar_pager_indicator_item, null);
        nameView = (TextView) itemView.findViewById(R.id.view_pager_indicator_name);
        typeIcon = (ImageView) itemView.findViewById(R.id.type_pic);
        selectedIcon = (ImageView) itemView.findViewById(R.id.selected_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);

        String text = selectedItem.getText();
        nameView.setText(TextUtil2.identity(text));

        if (items.size() < 5) {
            if (items.size() > 0) {
                params.width = ScreenUtil.getScreenWidth() / items.size();
            }
        }

        // Fewer than five tabs split the screen width evenly. Five or more wrap their text with 16
        // dp side padding. With exactly five, g later replaces these params through
        // updateItemLayout.
        if (items.size() < 5) {
            if (items.size() > 0) {
                params.width = ScreenUtil.getScreenWidth() / items.size();
            }
        } else {
            nameView.setPadding(ScreenUtil.dp2px(16), 0, ScreenUtil.dp2px(16), 0);
        }
        itemView.setLayoutParams(params);
        return itemView;
    }

    @Override
    public void g(int position, boolean isSelect) {
        // The type icon found in c is hidden on every state change, so this tab shows only text
        // and the selection icon.
        nameView.setVisibility(View.VISIBLE);
        typeIcon.setVisibility(View.GONE);
        TextPaint paint = nameView.getPaint();
        // Selected means 16 sp fake-bold text with the icon shown; unselected means 14 sp regular
        // text with the icon gone.
        if (isSelect) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setImageResource(iconRes);
            updateItemLayout(isSelect);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.c1_2));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            paint.setFakeBoldText(true);

        } else {
            updateItemLayout(isSelect);
            selectedIcon.setVisibility(View.GONE);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.c1_4));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            paint.setFakeBoldText(false);
        }
    }

    // With exactly five tabs, the selected one is shifted right by the left margin.
    public final void updateItemLayout(boolean isSelect) {
        // Other list sizes keep the params from c. With five tabs each gets itemWidth / 5, e.g.
        // (1080 − 60) / 5 = 204 px, so five widths plus the one 60 px margin fill the 1080 px
        // screen.
        if (items.size() == 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            if (isSelect) {
                params.width = itemWidth / 5;
                params.setMargins(marginLeft, 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
                params.width = itemWidth / 5;
            }
            itemView.setLayoutParams(params);
        }

    }
}
