/*
 * Builds one indicator tab whose content depends on the item's meta type. Type 0 shows text. Type
 * 1 shows an image loaded from the item's picture URL, sized to keep its width-to-height ratio. f
 * stores the list and the entry at the given position. c inflates the view and sets its width from
 * the list size and content type. g toggles which view is visible and sizes the text or image for
 * the selection state; other meta types get no changes in g. c needs the entry stored by f, and g
 * uses the views found by c.
 */
package app.tabbar.indicator;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tabbar.util.TextUtil2;
import com.baidu.homework.common.net.img.NetImg;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.tabbar.indicators.ITabBarItem;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import java.util.ArrayList;
import java.util.List;

public class MetaTabItem extends TabPageIndicatorV2.c<ITabBarItem> {
    public Context context;

    public List<ITabBarItem> items;
    public ITabBarItem item;
    public TextView nameView;
    public ImageView picView;

    public MetaTabItem(Context context) {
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
        View itemView = inflater.inflate(R.layout.uxc_tab_bar_pager_indicator_item, null);
        nameView = (TextView) itemView.findViewById(R.id.view_pager_indicator_name);
        picView = (ImageView) itemView.findViewById(R.id.type_pic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        // With one tab, or five or more, each tab wraps its content. From two to four they share
        // the screen width evenly, e.g. 1080 / 4 = 270 px.
        if (items.size() == 1 || items.size() >= 5) {
            if (item.getMetaType() == 0) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nameView.setText(TextUtil2.identity(item.getText()));
                // Text is set here only in the wrapping branch; in the even-width branch g sets it
                // later.
                nameView.setPadding(ScreenUtil.dp2px(16), 0, ScreenUtil.dp2px(16), 0);
            } else if (item.getMetaType() == 1) {
                // 这是图标
                if (item.getImgHeight() != 0) {
                    // Width is the image drawn 14 dp high plus 32 dp of room. At density 1 a 60 by
                    // 20 image gives 14 * 60 / 20 = 42, plus 32 = 74 px. Multiplying before
                    // dividing keeps integer truncation to one step. A zero height leaves the
                    // width wrapping.
                    params.width = (ScreenUtil.dp2px(14) * item.getImgWidth() / item.getImgHeight()) + ScreenUtil.dp2px(32);
                }
            }

            if (position == items.size() - 1) {
                params.setMargins(0, 0, 0, 0);
            }

        } else {
            if (items.size() > 0) {
                params.width = ScreenUtil.getScreenWidth() / items.size();
            }
        }
        itemView.setLayoutParams(params);

        return itemView;
    }

    @Override
    public void g(int position, boolean isSelect) {
        switch (item.getMetaType()) {
            case 0:
                nameView.setVisibility(View.VISIBLE);
                picView.setVisibility(View.GONE);
                nameView.setText(TextUtil2.identity(item.getText()));
                TextPaint paint = nameView.getPaint();
                // Selected text grows to 18 sp and fake bold, so the tab's text size changes with
                // each selection.
                if (isSelect) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.c1_2));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    paint.setFakeBoldText(true);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.c1_3));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    paint.setFakeBoldText(false);
                }
                break;
            case 1:
                nameView.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
                // The image view's current params are cast to the RelativeLayout kind, so the
                // layout must place it in a RelativeLayout. They are edited in place and set back
                // so the new size applies.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
                if (isSelect) {
                    // Selected images are 18 dp high, unselected 14 dp, each with width scaled by
                    // the image's ratio. With zero height the previous width stays.
                    params.height = ScreenUtil.dp2px(18);
                    if (item.getImgHeight() != 0) {
                        params.width = ScreenUtil.dp2px(18) * item.getImgWidth() / item.getImgHeight();
                    }
                } else {
                    params.height = ScreenUtil.dp2px(14);
                    if (item.getImgHeight() != 0) {
                        params.width = ScreenUtil.dp2px(14) * item.getImgWidth() / item.getImgHeight();
                    }
                }
                picView.setLayoutParams(params);
                // The image is loaded again on each state change.
                NetImg.create().load(item.getPicUrl()).into(picView);
                break;
        }
    }
}
