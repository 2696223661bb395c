/*
 * Holds the watch detail screen's views as final fields and provides static inflate methods. The
 * concrete binding passes the views in through the constructor, and callers reach them directly,
 * such as the back and settings icons and the title text.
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

public abstract class FragmentWatchDetailBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView bodyContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout watchDetailContainer;

  @NonNull
  public final RelativeLayout watchDetailRoot;

  /**
   * The seven view arguments are positional and each is stored unchanged; the base class receives
   * the binding component, root and local field count.
   */
  public FragmentWatchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView bodyContainer, ImageView ivBack, ImageView settingBtn,
      RelativeLayout titleContainer, TextView tvTitle, LinearLayout watchDetailContainer,
      RelativeLayout watchDetailRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyContainer = bodyContainer;
    this.ivBack = ivBack;
    this.settingBtn = settingBtn;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
    this.watchDetailContainer = watchDetailContainer;
    this.watchDetailRoot = watchDetailRoot;
  }

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentWatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_watch_detail into root, attaching only when attachToRoot is true, and
    // returns the matching binding.
    return ViewDataBinding.<FragmentWatchDetailBinding>inflateInternal(inflater, com.syronix.iotunion.R.layout.fragment_watch_detail, root, attachToRoot, component);
  }
}
