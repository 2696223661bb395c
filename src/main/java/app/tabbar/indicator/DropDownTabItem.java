/*
 * Builds one indicator tab that shows a text label followed by a drop-down arrow. f stores the tab
 * list and picks the entry at the given position. c inflates the view, sets its text, and sizes it
 * from the list length. g swaps the arrow drawable and text color for the selection state. c reads
 * what f stored, and g writes to the views c looked up, so they must run in that order on each
 * instance.
 */
package app.tabbar.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tabbar.util.TextUtil2;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.tabbar.indicators.ITabBarItem;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import java.util.ArrayList;
import java.util.List;

public class DropDownTabItem extends TabPageIndicatorV2.c<ITabBarItem> {
    public Context context;
    public List<ITabBarItem> items;
    public ITabBarItem selectedItem;
    public boolean selected;
    public TextView nameView;
    public ImageView dropDownIcon;

    public DropDownTabItem(Context context) {
        this.context = context;
    }

    @Override
    public void f(int position, List<ITabBarItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // A position at or past the end leaves selectedItem unchanged, so any entry from an
        // earlier call is kept.
        if (position < items.size()) {
            selectedItem = this.items.get(position);
        }
    }

    @Override
    public View c(LayoutInflater inflater, int position) {
        View itemView = inflater.inflate(R.layout.uxc_tab_bar_pager_drop_down_item, null);
        nameView = (TextView) itemView.findViewById(R.id.view_pager_indicator_name);
        dropDownIcon = (ImageView) itemView.findViewById(R.id.drop_down_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);

        String text = selectedItem.getText();
        nameView.setText(TextUtil2.identity(text));
        // Up to four tabs share the screen width evenly, e.g. a 1080 px screen with 3 tabs gives
        // 360 px each. Five or more wrap their text plus 16 dp padding on each side.
        if (items.size() <= 4) {
            // An empty list skips the division and leaves the width wrapping.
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
        nameView.getPaint();
        // Both branches keep the arrow visible and the text at 14 sp; only the arrow drawable and
        // the text color depend on the selection.
        if (isSelect) {
            selected = true;
            dropDownIcon.setVisibility(View.VISIBLE);
            dropDownIcon.setImageResource(R.drawable.icon_jiantou_s);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.c7_1));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            selected = false;
            dropDownIcon.setVisibility(View.VISIBLE);
            dropDownIcon.setImageResource(R.drawable.icon_jiantou);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.c1_2));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
