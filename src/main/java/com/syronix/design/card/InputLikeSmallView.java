/*
 * A small like button built on AbsInputClickView. initView inflates its layout with a placeholder,
 * and debounced clicks pass state to clickCallback when the context is an Activity.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.base.Callback;
import com.syronix.design.R;

public class InputLikeSmallView extends AbsInputClickView implements View.OnClickListener {

    public Callback clickCallback;

    public InputLikeSmallView(Context context) {
        super(context);
        initView(context);
    }

    public InputLikeSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputLikeSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onValidClick() {
        if (activity == null) {
            return;
        }
        // clickCallback stays null until setOnClickCall is called.
        if (clickCallback != null) {
            clickCallback.callback(state);
        }
    }


    public void initView(Context context) {
        initLayout(context, getLayoutId());
        viewHolder.setContent(R.drawable.uxc_card_item_hot_dianzan_small, "111",
                R.color.c1_3);//设置默认值

    }

    public int getLayoutId() {
        return R.layout.uxc_card_hot_input_like_iview;
    }

    public void setOnClickCall(Callback callback) {
        clickCallback = callback;
    }

    /**
     * A no-op, so rejected taps do not extend the window. For example, with an accepted tap at
     * 1000, a rejected tap at 1300 and a tap at 1600, the last one passes, since 600 is over 500.
     */
    @Override
    public void updateLastClickTime() {

    }
}
