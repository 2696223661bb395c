/*
 * Typed holder for the views of the child phone number edit layout. The static inflate methods
 * inflate that layout and return its binding. The constructor receives views already found in the
 * inflated tree and exposes the phone input, back and clear icons, confirm text and hint text as
 * public final fields.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public abstract class FragmentChildPhoneNumEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView inputHintText;

  /**
   * Eight views arrive in the order the subclass reads them from its bindings array. Only five are
   * kept, so clTitleBar, contentTips and tvTitle get no field here.
   */
  public FragmentChildPhoneNumEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitleBar, TextView contentTips, EditText etPhone,
      ImageView ivBack, ImageView ivClearPhone, TextView tvConfirm, TextView tvInputHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = etPhone;
    this.backIcon = ivBack;
    this.clearPhoneIcon = ivClearPhone;
    this.confirmText = tvConfirm;
    this.inputHintText = tvInputHint;
  }

  @NonNull
  public static FragmentChildPhoneNumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing the process-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChildPhoneNumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding registered for it,
    // typed as this class. attachToRoot decides whether the new tree is added to root or root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentChildPhoneNumEditBinding>inflateInternal(inflater, R.layout.fragment_child_phone_num_edit, root, attachToRoot, component);
  }
}
