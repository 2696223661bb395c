/*
 * Abstract binding for fragment_desk_detail that exposes a single LinearLayout. The inflate
 * methods pass the layout id to ViewDataBinding.inflateInternal, which creates the concrete
 * binding.
 */
package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iot.union.compress.R;

public abstract class FragmentDeskDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The switchLayout argument is received but not stored, so rootLayout is the only view reachable
   * through this class.
   */
  public FragmentDeskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout switchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentDeskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component and casts the inflated
   * fragment_desk_detail binding to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentDeskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeskDetailBinding>inflateInternal(inflater, R.layout.fragment_desk_detail, root, attachToRoot, component);
  }
}
