/*
 * Abstract data binding for the fragment_contact_add layout that exposes its views as public final
 * fields, including three included contact rows and one add row. The inflate methods pass the
 * layout id to ViewDataBinding.inflateInternal, which builds the concrete binding and fills these
 * fields through the constructor.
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

import com.syronix.iot.union.compress.R;

public abstract class FragmentContactAddBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ItemContactPersonTextBinding firstContactPersonText;

  @NonNull
  public final View navigationContainer;

  @NonNull
  public final ItemContactPersonTextBinding secondContactPersonText;

  @NonNull
  public final RelativeLayout addContactLayout;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final ItemContactPersonTextAddBinding addContactPersonText;

  @NonNull
  public final ItemContactPersonTextBinding thirdContactPersonText;

  @NonNull
  public final View splitLine;

  /**
   * Stores each view that the concrete subclass hands in; _localFieldCount tells the base class
   * how many observable slots to track, and the subclass passes four, one per included row. The
   * row fields are ItemContactPersonTextBinding or ItemContactPersonTextAddBinding objects rather
   * than plain views, so a row's inner views are reached through those bindings.
   */
  public FragmentContactAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, ItemContactPersonTextBinding firstContactPersonText,
      View navigationContainer, ItemContactPersonTextBinding secondContactPersonText,
      RelativeLayout addContactLayout, TextView saveBtn, LinearLayout contactLayout,
      ItemContactPersonTextAddBinding addContactPersonText,
      ItemContactPersonTextBinding thirdContactPersonText, View splitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.firstContactPersonText = firstContactPersonText;
    this.navigationContainer = navigationContainer;
    this.secondContactPersonText = secondContactPersonText;
    this.addContactLayout = addContactLayout;
    this.saveBtn = saveBtn;
    this.contactLayout = contactLayout;
    this.addContactPersonText = addContactPersonText;
    this.thirdContactPersonText = thirdContactPersonText;
    this.splitLine = splitLine;
  }

  /**
   * Uses the app-wide default DataBindingComponent from DataBindingUtil and delegates to the
   * overload below; attachToRoot has the usual inflater meaning of adding the inflated view to
   * root.
   */
  @NonNull
  public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; it inflates
   * R.layout.fragment_contact_add and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactAddBinding>inflateInternal(inflater, R.layout.fragment_contact_add, root, attachToRoot, component);
  }
}
