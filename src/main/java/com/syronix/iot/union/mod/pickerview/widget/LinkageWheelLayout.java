package com.syronix.iot.union.mod.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syronix.iot.union.mod.pickerview.WheelView;
import com.syronix.iot.union.mod.pickerview.contract.LinkageProvider;
import com.syronix.iot.union.mod.pickerview.contract.OnLinkageSelectedListener;

/** Three wheels side by side whose data follow the selection on the wheels before them. */
public class LinkageWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private LinkageProvider provider;
    private boolean resetWhenLinkage = true;
    private OnLinkageSelectedListener onLinkageSelectedListener;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheelView = addWheel(context);
        secondWheelView = addWheel(context);
        thirdWheelView = addWheel(context);
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setOnWheelChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        onLinkageSelectedListener = listener;
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheelView.setData(provider.provideFirstData(), 0);
        secondWheelView.setData(provider.linkageSecondData(0), 0);
        thirdWheelView.setData(provider.linkageThirdData(0, 0), 0);
    }

    /** Selects the given values; a value not found selects the first item of its wheel. */
    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null) {
            return;
        }
        int firstIndex = provider.findFirstIndex(first);
        firstWheelView.setDefaultPosition(firstIndex);
        secondWheelView.setData(provider.linkageSecondData(firstIndex), 0);
        int secondIndex = provider.findSecondIndex(firstIndex, second);
        secondWheelView.setDefaultPosition(secondIndex);
        thirdWheelView.setData(provider.linkageThirdData(firstIndex, secondIndex),
                provider.findThirdIndex(firstIndex, secondIndex, third));
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (provider == null) {
            return;
        }
        int firstIndex = firstWheelView.getCurrentPosition();
        if (view == firstWheelView) {
            int keep = resetWhenLinkage ? 0 : secondWheelView.getCurrentPosition();
            secondWheelView.setData(provider.linkageSecondData(firstIndex), keep);
        }
        if (view != thirdWheelView) {
            int keep = resetWhenLinkage ? 0 : thirdWheelView.getCurrentPosition();
            thirdWheelView.setData(provider.linkageThirdData(firstIndex, secondWheelView.getCurrentPosition()), keep);
        }
        if (onLinkageSelectedListener != null) {
            onLinkageSelectedListener.onLinkageSelected(firstWheelView.getCurrentItem(),
                    secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }
}
