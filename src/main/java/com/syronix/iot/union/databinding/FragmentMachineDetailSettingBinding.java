/*
 * Declares the data-binding base for the fragment_machine_detail_setting layout: public final
 * fields give typed access to the layout's views, and the static inflate methods create the
 * concrete binding for that layout. The subclass finds the views during inflation, supplies them
 * through the constructor and runs the rebind cycle. The base declares no binding variables, so
 * the binding only holds view references.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public abstract class FragmentMachineDetailSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final RelativeLayout macNumContainer;

  @NonNull
  public final TextView notUnbindTipsText;

  @NonNull
  public final TextView padMacText;

  @NonNull
  public final TextView padModeText;

  @NonNull
  public final ImageView padVersionRedImage;

  @NonNull
  public final TextView padVersionText;

  @NonNull
  public final TextView snNumberText;

  @NonNull
  public final TextView unbindText;

  @NonNull
  public final RelativeLayout versionContainer;

  /**
   * The parameters arrive in the order the subclass passes them, which differs from the field
   * order, and each field takes the argument of the same name; reordering parameters would
   * silently swap views of the same type.
   */
  public FragmentMachineDetailSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView gotoEditPhoneArrowsImage, RelativeLayout helpLayout, ImageView backImage,
      ImageView padVersionRedImage, RelativeLayout macNumContainer, TextView notUnbindTipsText,
      RelativeLayout rlApplyForMaintenance, TextView padMacText, TextView padModeText, TextView padVersionText,
      TextView snNumberText, TextView titleText, TextView unbindText, RelativeLayout versionContainer,
      LinearLayout watchDetailContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.helpLayout = helpLayout;
    this.macNumContainer = macNumContainer;
    this.notUnbindTipsText = notUnbindTipsText;
    this.padMacText = padMacText;
    this.padModeText = padModeText;
    this.padVersionRedImage = padVersionRedImage;
    this.padVersionText = padVersionText;
    this.snNumberText = snNumberText;
    this.unbindText = unbindText;
    this.versionContainer = versionContainer;
  }

  /**
   * Uses the default binding component set through DataBindingUtil; a null root with attachToRoot
   * false gives a view with no parent.
   */
  @NonNull
  public static FragmentMachineDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineDetailSettingBinding>inflateInternal(inflater, R.layout.fragment_machine_detail_setting, root, attachToRoot, component);
  }
}
