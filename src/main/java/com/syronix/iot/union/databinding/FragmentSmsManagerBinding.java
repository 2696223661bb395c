/*
 * Declares the SMS manager layout's bound views as final fields, along with the static inflate
 * entry points. A subclass supplies the binding logic and receives these views positionally
 * through the constructor.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch;

public abstract class FragmentSmsManagerBinding extends ViewDataBinding {
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final View navigationContainer;

  @NonNull
  public final RecyclerView smsRecordRv;

  @NonNull
  public final CustomWidthSwitch smsTriggerSw;

  @NonNull
  public final View smsTriggerSwCover;

  /**
   * View arguments are positional and must match this order; the TextView argument is not kept as
   * a field.
   */
  public FragmentSmsManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyLayout, View navigationContainer, TextView smsInterceptTv, RecyclerView smsRecordRv,
      CustomWidthSwitch smsTriggerSw, View smsTriggerSwCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.navigationContainer = navigationContainer;
    this.smsRecordRv = smsRecordRv;
    this.smsTriggerSw = smsTriggerSw;
    this.smsTriggerSwCover = smsTriggerSwCover;
  }

  /**
   * Convenience overload that uses the default binding component set through DataBindingUtil.
   */
  @NonNull
  public static FragmentSmsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment_sms_manager layout and returns the binding created for it, attached to
    // root only when attachToRoot is true.
    return ViewDataBinding.<FragmentSmsManagerBinding>inflateInternal(inflater, com.syronix.iotunion.R.layout.fragment_sms_manager, root, attachToRoot, component);
  }
}
