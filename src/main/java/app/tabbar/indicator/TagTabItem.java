/*
 * Builds one indicator tab drawn as a tag. f stores the list and the entry at the given position.
 * c inflates the tag view, sets its text, and sizes it from the list length. g passes the tag view
 * a background color plus a 12 dp value and sets a text color, both chosen by selection state. c
 * uses the entry from f, and g uses the view from c.
 */
package app.tabbar.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.tabbar.util.TextUtil2;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.tabbar.indicators.ITabBarItem;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;
import com.syronix.design.tag.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class TagTabItem extends TabPageIndicatorV2.c<ITabBarItem> {
    public Context context;
    public List<ITabBarItem> items;
    public ITabBarItem item;
    public TagTextView tagView;

    public TagTabItem(Context context) {
        this.context = context;
    }

    @Override
    public void f(int position, List<ITabBarItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // Out-of-range positions keep the previously chosen entry.
        if (position < items.size()) {
            item = this.items.get(position);
        }
    }

    @Override
    public View c(LayoutInflater inflater, int position) {
        View itemView = inflater.inflate(R.layout.uxc_tab_bar_third_level_item, null);
        tagView = (TagTextView) itemView.findViewById(R.id.view_pager_indicator_name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);

        String text = item.getText();
        tagView.setText(TextUtil2.identity(text));
        // Fewer than five tabs divide the screen width evenly, e.g. 1080 / 2 = 540 px each. Five
        // or more wrap their text with 16 dp padding on each side.
        if (items.size() < 5) {
            params.width = ScreenUtil.getScreenWidth() / items.size();
        } else {
            tagView.setPadding(ScreenUtil.dp2px(16), 0, ScreenUtil.dp2px(16), 0);
        }
        itemView.setLayoutParams(params);
        return itemView;
    }

    @Override
    public void g(int position, boolean isSelect) {
        tagView.setVisibility(View.VISIBLE);
        tagView.getPaint();
        // Only colors change with selection; the 12 dp value passed to bindSolidView is the same
        // in both states.
        if (isSelect) {
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.uxc_tab_third_level_indicator_bg), ScreenUtil.dp2px(12));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.c7_1));
        } else {
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.c1_8), ScreenUtil.dp2px(12));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.c1_4));
        }
    }
}
