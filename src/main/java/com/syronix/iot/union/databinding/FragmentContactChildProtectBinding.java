/*
 * Typed holder for the views of the contact child protect layout. The static inflate methods
 * inflate that layout and return the binding registered for it. The constructor receives views
 * already located in the tree and exposes the text views, record list, save button, navigation
 * container and split line as public final fields.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.iotunion.R;

public abstract class FragmentContactChildProtectBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTipsText;

  @NonNull
  public final TextView interceptNumText;

  @NonNull
  public final View navigationContainer;

  @NonNull
  public final RecyclerView protectRecordList;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View splitLine;

  /**
   * Ten views arrive by position from the subclass. protectIconIv and triggerContainer get no
   * field, and navigationContainer and vSplitLine are typed only as View.
   */
  public FragmentContactChildProtectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyTipsTv, TextView interceptNumTv, View navigationContainer,
      ImageView protectIconIv, RecyclerView protectRecordRv, TextView saveBtn,
      TextView subtitleTv, TextView titleTv, RelativeLayout triggerContainer, View vSplitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from parameter names, for example emptyTipsTv becomes emptyTipsText, so
    // match by argument position, not by name.
    this.emptyTipsText = emptyTipsTv;
    this.interceptNumText = interceptNumTv;
    this.navigationContainer = navigationContainer;
    this.protectRecordList = protectRecordRv;
    this.saveButton = saveBtn;
    this.subtitleText = subtitleTv;
    this.titleText = titleTv;
    this.splitLine = vSplitLine;
  }

  @NonNull
  public static FragmentContactChildProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactChildProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its registered binding; attachToRoot
    // controls whether the tree is added to root.
    return ViewDataBinding.<FragmentContactChildProtectBinding>inflateInternal(inflater, R.layout.fragment_contact_child_protect, root, attachToRoot, component);
  }
}
