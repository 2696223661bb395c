/*
 * Connects the contact detail layout's views and its six nested item bindings to one binding
 * object. The constructor receives a 13-slot array filled by mapBindings, casts each slot into the
 * base class fields, clears the layout tags and ends with invalidateAll. All state lives in
 * mDirtyFlags, read and written under synchronized(this): child change callbacks set one bit each,
 * invalidateAll sets the full-rebind bit, and executeBindings clears it. Invalidation, lifecycle
 * owner, pending checks and execution are each relayed to the six children in turn, since this
 * layout binds no expressions of its own.
 */
package com.syronix.iot.union.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentContactDetailBindingImpl extends FragmentContactDetailBinding {

    /**
     * Tells mapBindings which included layouts sit under which parent slot and which array slots
     * their bindings take. Parent slots 2, 3 and 4 each hold two includes, which fill slots 5 to
     * 10.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 13 matches the array length passed to mapBindings, so every slot index used
        // below (0 to 12) fits.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Under slot 2, the avatar include goes to slot 5 and a person text include goes to slot
        // 6.
        sIncludes.setIncludes(2, 
            new String[] {"item_contact_person_avatar", "item_contact_person_text"},
            new int[] {5, 6},
            new int[] {com.syronix.iotunion.R.layout.item_contact_person_avatar,
                com.syronix.iotunion.R.layout.item_contact_person_text});
        // Slots 3 and 4 use the same pair of layouts, text then attribute display, landing in
        // slots 7 and 8, then 9 and 10.
        sIncludes.setIncludes(3, 
            new String[] {"item_contact_person_text", "item_contact_attr_display"},
            new int[] {7, 8},
            new int[] {com.syronix.iotunion.R.layout.item_contact_person_text,
                com.syronix.iotunion.R.layout.item_contact_attr_display});
        sIncludes.setIncludes(4, 
            new String[] {"item_contact_person_text", "item_contact_attr_display"},
            new int[] {9, 10},
            new int[] {com.syronix.iotunion.R.layout.item_contact_person_text,
                com.syronix.iotunion.R.layout.item_contact_attr_display});
        // Views found by id rather than by layout tag: the second section container lands in slot
        // 11 and the remove button in slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syronix.iotunion.R.id.second_section_container, 11);
        sViewsWithIds.put(com.syronix.iotunion.R.id.remove_btn, 12);
    }
    /**
     * Views at slots 1, 3 and 4 that the base class does not expose; held here so the constructor
     * can clear their tags.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.LinearLayout mboundView4;

    /**
     * Walks the inflated root once, placing each tagged or id-listed view and each include binding
     * into a 13-slot array, then delegates to the array constructor.
     */
    public FragmentContactDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentContactDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 gives one observed slot per nested binding, matching localFieldId 0
        // to 5 in onFieldChange. The casts are positional: for example, slot 0 is the root
        // RelativeLayout, slot 2 the content container and slot 12 the remove button TextView.
        super(bindingComponent, root, 6
            , (com.syronix.iot.union.databinding.ItemContactPersonAvatarBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[6]
            , (com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding) bindings[8]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syronix.iot.union.databinding.ItemContactPersonTextBinding) bindings[9]
            , (com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding) bindings[10]
            );
        // Registers each nested binding as contained in this one, so a rebind it requests is
        // handled through this binding. This runs after super, so the fields are already set.
        setContainedBinding(this.avatarItem);
        // Clears the tag that mapBindings used to find this view, once its slot has been resolved.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.firstTextItem);
        setContainedBinding(this.firstAttrItem);
        setContainedBinding(this.secondTextItem);
        this.contentContainer.setTag(null);
        setContainedBinding(this.thirdTextItem);
        setContainedBinding(this.secondAttrItem);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Must run last: invalidateAll calls into all six nested bindings, which are only assigned
        // by the lines above.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x40, dropping any per-child bits, then marks every child
     * dirty and schedules one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        avatarItem.invalidateAll();
        firstTextItem.invalidateAll();
        secondTextItem.invalidateAll();
        firstAttrItem.invalidateAll();
        thirdTextItem.invalidateAll();
        secondAttrItem.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are nonzero or if any child still has work.
     * Children are checked in order and the first true ends the scan; zero flags and six idle
     * children give false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatarItem.hasPendingBindings()) {
            return true;
        }
        if (firstTextItem.hasPendingBindings()) {
            return true;
        }
        if (secondTextItem.hasPendingBindings()) {
            return true;
        }
        if (firstAttrItem.hasPendingBindings()) {
            return true;
        }
        if (thirdTextItem.hasPendingBindings()) {
            return true;
        }
        if (secondAttrItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout has no variables, so any id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to each child after the base class, so the nested bindings follow the
     * same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        avatarItem.setLifecycleOwner(lifecycleOwner);
        firstTextItem.setLifecycleOwner(lifecycleOwner);
        secondTextItem.setLifecycleOwner(lifecycleOwner);
        firstAttrItem.setLifecycleOwner(lifecycleOwner);
        thirdTextItem.setLifecycleOwner(lifecycleOwner);
        secondAttrItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps the observed slot to its handler: slots 0, 1 and 4 are person text bindings, slot 2 is
     * the avatar, and slots 3 and 5 are attribute displays. Any other slot returns false, meaning
     * no change was recorded.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePersonTextBindingOne((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
            case 1 :
                return onChangePersonTextBindingTwo((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
            case 2 :
                return onChangeAvatarBinding((com.syronix.iot.union.databinding.ItemContactPersonAvatarBinding) object, fieldId);
            case 3 :
                return onChangeAttrDisplayBindingThree((com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding) object, fieldId);
            case 4 :
                return onChangePersonTextBindingFour((com.syronix.iot.union.databinding.ItemContactPersonTextBinding) object, fieldId);
            case 5 :
                return onChangeAttrDisplayBindingFive((com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; it ORs bit 0x1 into the flags and returns true. Any other
     * fieldId returns false and leaves the flags alone.
     */
    public final boolean onChangePersonTextBindingOne(com.syronix.iot.union.databinding.ItemContactPersonTextBinding ItemContactPersonTextBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for slot 1, setting bit 0x2.
     */
    public final boolean onChangePersonTextBindingTwo(com.syronix.iot.union.databinding.ItemContactPersonTextBinding ItemContactPersonTextBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for slot 2, setting bit 0x4. Each handler's bit is 1 shifted left by its slot
     * number, so slot 5 gives 0x20.
     */
    public final boolean onChangeAvatarBinding(com.syronix.iot.union.databinding.ItemContactPersonAvatarBinding AvatarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8.
     */
    public final boolean onChangeAttrDisplayBindingThree(com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding AttrDisplayBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10.
     */
    public final boolean onChangePersonTextBindingFour(com.syronix.iot.union.databinding.ItemContactPersonTextBinding ItemContactPersonTextBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20. With all six bits set the flags read 0x3F, still below the full-rebind
     * bit 0x40.
     */
    public final boolean onChangeAttrDisplayBindingFive(com.syronix.iot.union.databinding.ItemContactAttrDisplayBinding AttrDisplayBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the flags before running the children, so a change reported while a child executes
     * sets its bit again and stays pending for the next pass. With no expressions here, the only
     * work is each child's own pending bindings, run in a fixed order.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(avatarItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstTextItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondTextItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstAttrItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdTextItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondAttrItem);
    }
    // dirty flag: bits 0-5 mark changed included bindings, bit 6 (0x40) requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
