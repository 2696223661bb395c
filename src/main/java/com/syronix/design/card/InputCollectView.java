/*
 * A collect button built on AbsInputClickView. initView inflates getLayoutId and shows default
 * content. setCollectState records state and switches the icon, text and color. Debounced clicks
 * pass state to clickCallback only when the view sits in an Activity context.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.base.Callback;
import com.syronix.design.R;

public class InputCollectView extends AbsInputClickView implements View.OnClickListener {

    public Callback clickCallback;


    public InputCollectView(Context context) {
        super(context);
        initView(context);
    }

    public InputCollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputCollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onValidClick() {
        // activity is set only when the context is an Activity, so in any other context clicks do
        // nothing.
        if (activity == null) {
            return;
        }
        if (clickCallback != null) {
            clickCallback.callback(state);
        }
    }

    public void initView(Context context) {
        initLayout(context, getLayoutId());
        // Placeholder text shown until setCollectState supplies real content.
        viewHolder.setContent(R.drawable.uxc_card_bar_item_collect, "111",
                R.color.c1_3);//设置默认值
    }

    public void setCollectState(int state, String content) {

        this.state = state;

        // State 1 shows the plain collect icon; any other value shows the collected one.
        if (state == 1) {
            viewHolder.updateContent(R.drawable.uxc_card_bar_item_collect,
                    content, R.color.c1_4);
        } else {
            viewHolder.updateContent(R.drawable.uxc_card_bar_item_collect_ed,
                    content,
                    R.color.card_collect);
        }
    }

    /**
     * Called from the constructors through initView; subclasses override it to change the layout.
     */
    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
    }

    public void setOnClickCall(Callback callback) {
        clickCallback = callback;
    }
}
