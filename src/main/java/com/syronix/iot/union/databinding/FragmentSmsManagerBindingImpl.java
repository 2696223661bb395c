/*
 * Fills the SMS manager binding from a 9-slot view array built by mapBindings, where slots 0 to 2
 * are untagged layouts and slots 3 to 8 are views located by id. No expressions, variables or
 * observed fields exist. The dirty flag therefore only records whether a pass is pending, and
 * executeBindings just clears it.
 */
package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSmsManagerBindingImpl extends FragmentSmsManagerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings receives null here.
        sIncludes = null;
        // Each id gets a fixed slot from 3 to 8, which the constructor reads back by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syronix.iotunion.R.id.navigation_container, 3);
        sViewsWithIds.put(com.syronix.iotunion.R.id.empty_layout, 4);
        sViewsWithIds.put(com.syronix.iotunion.R.id.sms_intercept_tv, 5);
        sViewsWithIds.put(com.syronix.iotunion.R.id.sms_trigger_sw, 6);
        sViewsWithIds.put(com.syronix.iotunion.R.id.sms_trigger_sw_cover, 7);
        sViewsWithIds.put(com.syronix.iotunion.R.id.sms_record_rv, 8);
    }
    /**
     * Layouts at slots 0 to 2 that the base class does not expose; kept so their tags can be
     * cleared.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.RelativeLayout mboundView2;

    public FragmentSmsManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 9 covers slots 0 to 8 used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentSmsManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.syronix.iot.union.ui.watch.view.CustomWidthSwitch) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called last so the binding starts with a pending pass.
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1 and schedules a rebind.
     */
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

    /**
     * No variables exist, so every id is reported as set without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so a pass only resets the flag; hasPendingBindings then returns
     * false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
