/*
 * Concrete binding for fragment_contact_edit_avatar with no includes, observed fields or binding
 * expressions, so its work is mapping six view slots into the parent's fields and tracking a
 * single full-rebind flag. invalidateAll sets the flag and requests a rebind, executeBindings only
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.iot.union.compress.R;

public class FragmentContactEditAvatarBindingImpl extends FragmentContactEditAvatarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings uses only the id table below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are the slot numbers for views with ids; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.cl_title_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.edit_avatar_btn, 4);
        sViewsWithIds.put(R.id.preview_iv, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentContactEditAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: the root plus the five ids listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentContactEditAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.syronix.iot.union.zoomimagelib.ZoomImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root layout in slot 0 is held here because the parent has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, so invalidation always sets exactly this
                // value.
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
     * There are no expressions to evaluate, so clearing the flag is the whole rebind.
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
