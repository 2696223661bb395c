/*
 * Abstract binding for fragment_desk_detail_setting that exposes the header, avatar and arrow
 * images, name and value texts, and the clear, delete and permission views as public final fields.
 * The inflate methods pass the layout id to ViewDataBinding.inflateInternal, which creates the
 * concrete binding and fills the fields through the constructor.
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

import com.syronix.iot.union.compress.R;

/**
 * Binding for the fragment_desk_detail_setting layout. Only eleven of the constructor's views are
 * kept as fields.
 */
public abstract class FragmentDeskDetailSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView versionPointBtn;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final RelativeLayout clearLayout;

  @NonNull
  public final ImageView deleteLayout;

  @NonNull
  public final RelativeLayout permissionsLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Several fields are named differently from the views they hold: avatarImageView takes ivAddImg,
   * phoneTextView takes tvValue and clearLayout takes viewClear. statusTextView and valueTextView
   * take the permission status and value texts. The scroll root fragmentContactDetailLayout,
   * rlCall, tvName and viewOperateLayout are received but not stored, so they can be reached only
   * through the view tree.
   */
  public FragmentDeskDetailSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView fragmentContactDetailLayout,
      RelativeLayout headerLayout, ImageView ivAddImg, ImageView ivArrow, TextView nameTextView,
      RelativeLayout rlCall, TextView tvName, TextView tvValue, RelativeLayout viewClear,
      ImageView viewDeleteDesk, LinearLayout viewOperateLayout, RelativeLayout viewPermissions,
      TextView viewPermissionsStatus, TextView viewPermissionsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.arrowImageView = ivArrow;
    this.avatarImageView = ivAddImg;
    this.versionPointBtn = ivArrow;
    this.nameTextView = nameTextView;
    this.phoneTextView = tvValue;
    this.clearLayout = viewClear;
    this.deleteLayout = viewDeleteDesk;
    this.permissionsLayout = viewPermissions;
    this.statusTextView = viewPermissionsStatus;
    this.valueTextView = viewPermissionsValue;
  }

  /**
   * Uses DataBindingUtil's default component and delegates to the deprecated overload below.
   */
  @NonNull
  public static FragmentDeskDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_desk_detail_setting with the given component and casts the result
   * to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentDeskDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeskDetailSettingBinding>inflateInternal(inflater, R.layout.fragment_desk_detail_setting, root, attachToRoot, component);
  }
}
