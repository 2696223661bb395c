/*
 * Concrete binding for fragment_desk_detail that maps three view slots: a NestedScrollView root
 * and two views with ids. It has no includes and no observed fields. A single 0x1 flag tracks a
 * full rebind: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.iot.union.compress.R;

public class FragmentDeskDetailBindingImpl extends FragmentDeskDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id desk_detail_root_id is slot 1 and desk_detail_container is slot 2; slot
        // 0 is the root.
        sViewsWithIds.put(R.id.desk_detail_root_id, 1);
        sViewsWithIds.put(R.id.desk_detail_container, 2);
    }
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentDeskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentDeskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the desk_detail_container view, becomes the parent's rootLayout field. Slot 1
        // fills the switchLayout argument, which the parent does not keep.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The NestedScrollView in slot 0 is the inflated root and is kept here because the parent
        // exposes no field for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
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


    /**
     * There is nothing to evaluate, so clearing the flag completes the rebind.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x1L marks a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
