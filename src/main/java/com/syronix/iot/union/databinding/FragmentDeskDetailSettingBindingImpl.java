package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeskDetailSettingBindingImpl extends FragmentDeskDetailSettingBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.header_layout, 1);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.iv_add_img, 2);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.iv_arrow, 3);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.name_text_view, 4);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.rl_call, 5);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.tv_name, 6);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.tv_value, 7);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_clear, 8);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_delete_desk, 9);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_operate_layout, 10);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_permissions, 11);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_permissions_status, 12);
        sViewsWithIds.put(com.syronix.iot.union.compress.R.id.view_permissions_value, 13);
    }

    public FragmentDeskDetailSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentDeskDetailSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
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
