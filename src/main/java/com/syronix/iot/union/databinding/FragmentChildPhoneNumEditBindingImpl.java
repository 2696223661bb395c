/*
 * Concrete binding for the child phone number edit layout. The view constructor runs mapBindings,
 * which uses sViewsWithIds to put each listed view at a fixed slot of an array, then hands those
 * slots to the parent constructor. The layout has no variables or observed fields, so the
 * invalidateAll, requestRebind and executeBindings cycle only sets and clears mDirtyFlags.
 */
package com.syronix.iot.union.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public class FragmentChildPhoneNumEditBindingImpl extends FragmentChildPhoneNumEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no sub-bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the bindings slot the second constructor casts from. Slot 0 is the root,
        // so ids start at 1, and the array size of 9 covers slots 0 to 8; a change here needs the
        // matching cast changed too.
        sViewsWithIds.put(R.id.cl_title_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.content_tips, 5);
        sViewsWithIds.put(R.id.tv_input_hint, 6);
        sViewsWithIds.put(R.id.iv_clear_phone, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChildPhoneNumEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Worked case: the view with id et_phone lands in bindings[4] and is passed on as etPhone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentChildPhoneNumEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound. Each cast must match the view's
        // type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's existing tag before setRootTag stores this binding on root, so a later
        // lookup from the view finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set every flag bit; invalidateAll narrows that to the single
        // bit in use and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which other threads may set while executeBindings clears
        // it.
        synchronized(this) {
                // The one dirty bit this layout uses; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // In this class, true from invalidateAll until the next executeBindings, the only methods
        // that write the flag after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the method returns true for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view values to push; clearing the flag ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
