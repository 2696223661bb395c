/*
 * A like button built on AbsInputClickView. setLikeState records state and swaps the icon, text
 * and color, and debounced clicks pass state to clickCallback only in an Activity context.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.base.Callback;
import com.syronix.design.R;

public class InputLikeView extends AbsInputClickView implements View.OnClickListener {


    public Callback clickCallback;

    public InputLikeView(Context context) {
        super(context);
        initView(context);
    }

    public InputLikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputLikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onValidClick() {
        if (activity == null) {
            return;
        }
        if (clickCallback != null) {
            clickCallback.callback(state);
        }
    }

    public void initView(Context context) {
        initLayout(context, getLayoutId());
        // Placeholder text shown until setLikeState supplies real content.
        viewHolder.setContent(R.drawable.uxc_card_bar_item_dianzan_n, "111", R.color.c1_3);//设置默认值
    }


    /**
     * State 1 shows the plain icon; any other value shows the liked icon in another color.
     */
    public void setLikeState(int state, String content) {
        this.state = state;
        if (state == 1) {
            viewHolder.setContent(R.drawable.uxc_card_bar_item_dianzan_n, content, R.color.c1_4);
        } else {
            viewHolder.setContent(R.drawable.uxc_card_bar_item_dianzan_ed, content, R.color.c8_1);
        }
    }

    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
    }


    public void setOnClickCall(Callback callback) {
        clickCallback = callback;
    }

    /**
     * A no-op, so only accepted clicks move the 500 ms window, and a tap 500 ms or more after the
     * last accepted one can pass even after rejected taps.
     */
    @Override
    public void updateLastClickTime() {

    }
}
