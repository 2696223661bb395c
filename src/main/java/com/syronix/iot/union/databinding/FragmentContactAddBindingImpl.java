/*
 * Concrete binding for fragment_contact_add that maps the inflated view tree into an eleven-slot
 * array, passes the slots to the abstract parent and registers four included row bindings as
 * contained children. Changes reported by those children arrive through onFieldChange, which sets
 * one bit per child in mDirtyFlags, while invalidateAll sets the full-rebind bit and also
 * invalidates each child. executeBindings clears the flags and runs each child's pending bindings.
 * hasPendingBindings checks this object's flags and then every child, so one pending row keeps the
 * whole binding pending.
 */
package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.syronix.iot.union.compress.R;

public class FragmentContactAddBindingImpl extends FragmentContactAddBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven matches the slot count passed to mapBindings, and each index below is a slot in
        // that bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Slot 2 holds the contactLayout LinearLayout, which includes two item_contact_person_text
        // rows; these land in slots 5 and 6 and become the first and second contact rows.
        sIncludes.setIncludes(2,
            new String[] {"item_contact_person_text", "item_contact_person_text"},
            new int[] {5, 6},
            new int[] {R.layout.item_contact_person_text, R.layout.item_contact_person_text});
        // Slot 3 holds addContactLayout, which includes a third contact row in slot 7 and the add
        // row in slot 8; the add row uses a different layout.
        sIncludes.setIncludes(3,
            new String[] {"item_contact_person_text", "item_contact_person_text_add"},
            new int[] {7, 8},
            new int[] {R.layout.item_contact_person_text, R.layout.item_contact_person_text_add});
        // Views that have ids but no includes also get fixed slots: the navigation container goes
        // to 4, the split line to 9 and the save button to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_container, 4);
        sViewsWithIds.put(R.id.v_split_line, 9);
        sViewsWithIds.put(R.id.save_btn, 10);
    }
    /**
     * The LinearLayout in slot 1 is kept here because the abstract parent has no field for it.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentContactAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root view once and fills an eleven-entry array using the include and id tables
        // built in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentContactAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes four local fields, one per included row, matching cases 0 to 3 in onFieldChange;
        // each cast depends on the slot numbers set in the static block.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[0]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[5]
            , (android.view.View) bindings[4]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextAddBinding) bindings[8]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[7]
            , (android.view.View) bindings[9]
            );
        // mapBindings read these tags to find the views' slots, and the tags are cleared once the
        // views are held.
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Registers each included row as a child of this binding, so the row is handled as part of
        // it.
        setContainedBinding(this.firstContactPersonText);
        setContainedBinding(this.secondContactPersonText);
        this.addContactLayout.setTag(null);
        this.contactLayout.setTag(null);
        setContainedBinding(this.addContactPersonText);
        setContainedBinding(this.thirdContactPersonText);
        setRootTag(root);
        // The binding starts with the full-rebind bit set, so a rebind is requested right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the flags instead of OR-ing them leaves only 0x10, the full-rebind
                // bit. The children are then invalidated one by one so that their own state is
                // rebuilt as well.
                mDirtyFlags = 0x10L;
        }
        firstContactPersonText.invalidateAll();
        secondContactPersonText.invalidateAll();
        thirdContactPersonText.invalidateAll();
        addContactPersonText.invalidateAll();
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use. For example, after
     * onThirdContactChanged sets 0x8, mDirtyFlags is nonzero, so this returns true before any
     * child is checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstContactPersonText.hasPendingBindings()) {
            return true;
        }
        if (secondContactPersonText.hasPendingBindings()) {
            return true;
        }
        if (thirdContactPersonText.hasPendingBindings()) {
            return true;
        }
        if (addContactPersonText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports success without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstContactPersonText.setLifecycleOwner(lifecycleOwner);
        secondContactPersonText.setLifecycleOwner(lifecycleOwner);
        thirdContactPersonText.setLifecycleOwner(lifecycleOwner);
        addContactPersonText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to rows as follows: 0 is the first row, 1 the second, 2 the add row
        // and 3 the third. Any other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onFirstContactChanged((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
            case 1 :
                return onSecondContactChanged((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
            case 2 :
                return onAddContactChanged((com.syronix.iot.union.databinding.ItemContactPersonTextAddBinding) object, fieldId);
            case 3 :
                return onThirdContactChanged((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means every property of the included binding changed
    public final boolean onFirstContactChanged(com.syronix.iot.union.databinding.ItemContactPersonTextBinding FirstContactPersonText, int fieldId) {
        // For the first row this ORs in 0x1, so a pending 0x10 becomes 0x11; any nonzero fieldId
        // returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondContactChanged(com.syronix.iot.union.databinding.ItemContactPersonTextBinding SecondContactPersonText, int fieldId) {
        // Follows the same rule for the second row, using bit 0x2, which is 1 shifted by local
        // field id 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAddContactChanged(com.syronix.iot.union.databinding.ItemContactPersonTextAddBinding AddContactPersonText, int fieldId) {
        // Bit 0x4 is 1 shifted by local field id 2, the same rule the other row handlers follow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onThirdContactChanged(com.syronix.iot.union.databinding.ItemContactPersonTextBinding ThirdContactPersonText, int fieldId) {
        // The third row uses bit 0x8, which is 1 shifted by local field id 3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared before the children run, so a change reported while they execute
        // sets a fresh bit and stays pending instead of being wiped out. The flag values are not
        // otherwise read here, so every call refreshes all four rows.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(firstContactPersonText);
        executeBindingsOn(secondContactPersonText);
        executeBindingsOn(thirdContactPersonText);
        executeBindingsOn(addContactPersonText);
    }
    // dirty flags:
    //   0x1L: firstContactPersonText
    //   0x2L: secondContactPersonText
    //   0x4L: addContactPersonText
    //   0x8L: thirdContactPersonText
    //   0x10L: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
