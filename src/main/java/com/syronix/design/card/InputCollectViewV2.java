/*
 * Collect button variant that uses its own layout and its own icons and colors, while keeping the
 * base click handling.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syronix.design.R;

public class InputCollectViewV2 extends InputCollectView implements View.OnClickListener {

    public InputCollectViewV2(Context context) {
        super(context);
    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the InputCollectView constructors through virtual dispatch, so it must call
     * initLayout itself.
     */
    @Override
    public void initView(Context context) {
        initLayout(context, getLayoutId());
        viewHolder.setContent(R.drawable.uxc_card_bar_item_collect_v2, "111",
                R.color.c1_3);//设置默认值
    }

    @Override
    public void setCollectState(int state, String content) {

        this.state = state;

        // State 1 shows the plain v2 icon; any other value shows the collected v2 icon in a
        // different color.
        if (state == 1) {
            viewHolder.updateContent(R.drawable.uxc_card_bar_item_collect_v2,
                    content, R.color.c1_3);
        } else {
            viewHolder.updateContent(R.drawable.uxc_card_bar_item_collect_ed_v2,
                    content,
                    R.color.f_4);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view_v2;
    }
}
