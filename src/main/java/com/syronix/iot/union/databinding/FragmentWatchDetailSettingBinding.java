/*
 * Declares the watch settings screen's views as final fields, mostly switches, row layouts and
 * labels, plus static inflate entry points. A concrete subclass creates it by passing views
 * positionally to the constructor, which keeps only a subset of them as fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch;

public abstract class FragmentWatchDetailSettingBinding extends ViewDataBinding {
  @NonNull
  public final CustomWidthSwitch bluetoothSwSettingFirst;

  @NonNull
  public final CustomWidthSwitch bluetoothSwSettingSecond;

  @NonNull
  public final RelativeLayout bluetoothSwSettingSecondLayout;

  @NonNull
  public final RelativeLayout combinationSwLayout;

  @NonNull
  public final CustomWidthSwitch combinationSwSettingFirst;

  @NonNull
  public final ImageView firstArrowIcon;

  @NonNull
  public final TextView firstItemText;

  @NonNull
  public final RelativeLayout fourthItemLayout;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final TextView fourthItemText;

  @NonNull
  public final RelativeLayout layoutBtn;

  @NonNull
  public final ImageView layoutBtnIcon;

  @NonNull
  public final RelativeLayout languageSettingLayout;

  @NonNull
  public final TextView secondItemText;

  @NonNull
  public final TextView sixthItemText;

  @NonNull
  public final TextView thirdItemText;

  @NonNull
  public final TextView lastItemText;

  /**
   * Takes 23 view arguments whose order must match the caller exactly; several share a type, so a
   * swapped pair would still compile. Only 17 become fields: the nested scroll view, the two icon
   * views, the item layout, the item text and the remark layout are accepted but not kept.
   */
  public FragmentWatchDetailSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomWidthSwitch bluetoothSwSettingFirst,
      CustomWidthSwitch bluetoothSwSettingSecond, NestedScrollView bluetoothSwSettingSecond_LL,
      RelativeLayout bluetoothSwSettingSecondLayout, RelativeLayout combinationSwLayout,
      CustomWidthSwitch combinationSwSettingFirst, ImageView iconView, ImageView secondIconView,
      ImageView firstArrowIcon, TextView firstItemText,
      RelativeLayout fourthItemLayout, RelativeLayout guideLayout, RelativeLayout itemLayout,
      TextView itemText, TextView fourthItemText,
      RelativeLayout layoutBtn, ImageView layoutBtnIcon, LinearLayout remarkLayout,
      RelativeLayout languageSettingLayout, TextView secondItemText,
      TextView sixthItemText, TextView thirdItemText, TextView lastItemText) {
    // The base class gets the component, root and observed field count; the views are then
    // assigned one by one.
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothSwSettingFirst = bluetoothSwSettingFirst;
    this.bluetoothSwSettingSecond = bluetoothSwSettingSecond;
    this.bluetoothSwSettingSecondLayout = bluetoothSwSettingSecondLayout;
    this.combinationSwLayout = combinationSwLayout;
    this.combinationSwSettingFirst = combinationSwSettingFirst;
    this.firstArrowIcon = firstArrowIcon;
    this.firstItemText = firstItemText;
    this.fourthItemLayout = fourthItemLayout;
    this.guideLayout = guideLayout;
    this.fourthItemText = fourthItemText;
    this.layoutBtn = layoutBtn;
    this.layoutBtnIcon = layoutBtnIcon;
    this.languageSettingLayout = languageSettingLayout;
    this.secondItemText = secondItemText;
    this.sixthItemText = sixthItemText;
    this.thirdItemText = thirdItemText;
    this.lastItemText = lastItemText;
  }

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentWatchDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWatchDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_watch_detail_setting into root, attaching only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<FragmentWatchDetailSettingBinding>inflateInternal(inflater, com.syronix.iotunion.R.layout.fragment_watch_detail_setting, root, attachToRoot, component);
  }
}
