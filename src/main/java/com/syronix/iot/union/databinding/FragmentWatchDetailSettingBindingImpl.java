package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWatchDetailSettingBindingImpl extends FragmentWatchDetailSettingBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syronix.iotunion.R.id.bluetooth_sw_setting_first, 1);
        sViewsWithIds.put(com.syronix.iotunion.R.id.bluetooth_sw_setting_second, 2);
        sViewsWithIds.put(com.syronix.iotunion.R.id.bluetooth_sw_setting_second_layout, 3);
        sViewsWithIds.put(com.syronix.iotunion.R.id.combination_sw_layout, 4);
        sViewsWithIds.put(com.syronix.iotunion.R.id.combination_sw_setting_first, 5);
        sViewsWithIds.put(com.syronix.iotunion.R.id.icon_view, 6);
        sViewsWithIds.put(com.syronix.iotunion.R.id.second_icon_view, 7);
        sViewsWithIds.put(com.syronix.iotunion.R.id.first_arrow_icon, 8);
        sViewsWithIds.put(com.syronix.iotunion.R.id.first_item_text, 9);
        sViewsWithIds.put(com.syronix.iotunion.R.id.fourth_item_layout, 10);
        sViewsWithIds.put(com.syronix.iotunion.R.id.guide_layout, 11);
        sViewsWithIds.put(com.syronix.iotunion.R.id.item_layout, 12);
        sViewsWithIds.put(com.syronix.iotunion.R.id.item_text, 13);
        sViewsWithIds.put(com.syronix.iotunion.R.id.fourth_item_text, 14);
        sViewsWithIds.put(com.syronix.iotunion.R.id.layout_btn, 15);
        sViewsWithIds.put(com.syronix.iotunion.R.id.layout_btn_icon, 16);
        sViewsWithIds.put(com.syronix.iotunion.R.id.remark_layout, 17);
        sViewsWithIds.put(com.syronix.iotunion.R.id.language_setting_layout, 18);
        sViewsWithIds.put(com.syronix.iotunion.R.id.second_item_text, 19);
        sViewsWithIds.put(com.syronix.iotunion.R.id.sixth_item_text, 20);
        sViewsWithIds.put(com.syronix.iotunion.R.id.third_item_text, 21);
        sViewsWithIds.put(com.syronix.iotunion.R.id.last_item_text, 22);
    }

    public FragmentWatchDetailSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private FragmentWatchDetailSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syronix.iot.union.ui.watch.view.CustomWidthSwitch) bindings[1]
            , (com.syronix.iot.union.ui.watch.view.CustomWidthSwitch) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.syronix.iot.union.ui.watch.view.CustomWidthSwitch) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
