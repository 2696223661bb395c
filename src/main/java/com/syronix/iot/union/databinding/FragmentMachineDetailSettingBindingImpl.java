/*
 * Builds the concrete binding for fragment_machine_detail_setting: the static id table tells
 * mapBindings which view goes into which slot of a 16-element array, and the constructor casts
 * those slots into the base class's view fields. The dirty-flag methods follow the data-binding
 * cycle of invalidate, request rebind and execute, but executeBindings only clears the flags, and
 * every access to mDirtyFlags is synchronized on the binding.
 */
package com.syronix.iot.union.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public class FragmentMachineDetailSettingBindingImpl extends FragmentMachineDetailSettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.watch_detail_container, 3);
        sViewsWithIds.put(R.id.tv_pad_mode, 4);
        sViewsWithIds.put(R.id.version_container, 5);
        sViewsWithIds.put(R.id.iv_pad_version_red, 6);
        sViewsWithIds.put(R.id.tv_pad_version, 7);
        sViewsWithIds.put(R.id.tv_sn_number, 8);
        sViewsWithIds.put(R.id.mac_num_container, 9);
        sViewsWithIds.put(R.id.tv_pad_mac, 10);
        sViewsWithIds.put(R.id.goto_edit_phone_arrows_iv, 11);
        sViewsWithIds.put(R.id.rl_apply_for_maintenance, 12);
        sViewsWithIds.put(R.id.help, 13);
        sViewsWithIds.put(R.id.unbind_tv, 14);
        sViewsWithIds.put(R.id.not_unbind_tips_tv, 15);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public FragmentMachineDetailSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is one root slot plus the fifteen ids above; sIncludes is null because there are
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentMachineDetailSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which matches onFieldChange returning
        // false for any field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[13]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that data binding places on the root view during inflation, then
        // setRootTag ties this binding to the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to bit 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
