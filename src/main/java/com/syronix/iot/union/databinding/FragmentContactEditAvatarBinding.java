/*
 * Abstract binding for fragment_contact_edit_avatar that exposes the edit button, back icon,
 * zoomable preview image and title text as public final fields. The inflate methods pass the
 * layout id to ViewDataBinding.inflateInternal, which creates the concrete binding and fills these
 * fields through the constructor.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iot.union.zoomimagelib.ZoomImageView;
import com.syronix.iot.union.compress.R;

public abstract class FragmentContactEditAvatarBinding extends ViewDataBinding {
  @NonNull
  public final TextView editAvatarButton;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ZoomImageView previewImageView;

  @NonNull
  public final TextView titleText;

  /**
   * The title bar ConstraintLayout is received but not stored, so code that needs it must find it
   * in the view tree. Parameter names differ from field names; for example, ivBack becomes
   * backImageView and previewIv becomes previewImageView.
   */
  public FragmentContactEditAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitleBar, TextView editAvatarBtn,
      ImageView ivBack, ZoomImageView previewIv, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editAvatarButton = editAvatarBtn;
    this.backImageView = ivBack;
    this.previewImageView = previewIv;
    this.titleText = tvTitle;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil and delegates to the overload
   * below.
   */
  @NonNull
  public static FragmentContactEditAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; it inflates
   * R.layout.fragment_contact_edit_avatar and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentContactEditAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactEditAvatarBinding>inflateInternal(inflater, R.layout.fragment_contact_edit_avatar, root, attachToRoot, component);
  }
}
