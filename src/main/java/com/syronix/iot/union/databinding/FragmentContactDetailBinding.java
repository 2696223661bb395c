/*
 * Typed holder for the contact detail layout, whose slots are mostly bindings of included item
 * layouts rather than plain views: an avatar item, three person text items and two attribute
 * display items, beside a title text and container layouts. The static inflate methods inflate the
 * layout and return its registered binding, and the constructor stores what callers reach through
 * public fields.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public abstract class FragmentContactDetailBinding extends ViewDataBinding {
  /**
   * Binding of an included item layout; its own views are reached through its fields.
   */
  @NonNull
  public final ItemContactPersonAvatarBinding avatarItem;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ItemContactPersonTextBinding firstTextItem;

  @NonNull
  public final ItemContactAttrDisplayBinding firstAttrItem;

  @NonNull
  public final ItemContactPersonTextBinding secondTextItem;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ItemContactPersonTextBinding thirdTextItem;

  @NonNull
  public final ItemContactAttrDisplayBinding secondAttrItem;

  /**
   * Twelve views and sub-bindings arrive by position; llContainer gets no field.
   */
  public FragmentContactDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemContactPersonAvatarBinding avatarItems, RelativeLayout rootLayout,
      ItemContactPersonTextBinding firstInput, ItemContactAttrDisplayBinding firstInputItem,
      ItemContactPersonTextBinding secondInput, TextView tvTitle, LinearLayout llContainer,
      LinearLayout llName, ItemContactPersonTextBinding thirdInput,
      ItemContactAttrDisplayBinding thirdInputItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarItem = avatarItems;
    this.rootLayout = rootLayout;
    this.firstTextItem = firstInput;
    this.firstAttrItem = firstInputItem;
    this.secondTextItem = secondInput;
    this.titleText = tvTitle;
    // contentContainer takes the llName argument, not llContainer.
    this.contentContainer = llName;
    this.thirdTextItem = thirdInput;
    // The two attribute fields come from firstInputItem and thirdInputItem, so field numbering
    // does not follow parameter numbering.
    this.secondAttrItem = thirdInputItem;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its registered binding; attachToRoot
    // controls whether the tree is added to root.
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, root, attachToRoot, component);
  }
}
