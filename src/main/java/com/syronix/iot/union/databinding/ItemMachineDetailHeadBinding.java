package com.syronix.iot.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

/** Binding of item_machine_detail_head (the views its callers read). */
public abstract class ItemMachineDetailHeadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMachineAnswerControl;

  @NonNull
  public final ConstraintLayout clMachineAppControl;

  @NonNull
  public final ConstraintLayout clMachineDownControl;

  @NonNull
  public final ConstraintLayout clMachineEyeControl;

  @NonNull
  public final ConstraintLayout clMachineFeature;

  @NonNull
  public final ConstraintLayout clMachineLearningControl;

  @NonNull
  public final ConstraintLayout clMachineParentPwd;

  @NonNull
  public final ConstraintLayout clMachineRemoteControl;

  @NonNull
  public final ConstraintLayout clMachineSuperControl;

  @NonNull
  public final ConstraintLayout clMachineSupervise;

  @NonNull
  public final ConstraintLayout clMachineTimeControl;

  @NonNull
  public final ConstraintLayout clMachineWebControl;

  @NonNull
  public final ConstraintLayout clMachineWritingControl;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView ivHasNewFunction;

  @NonNull
  public final ImageView ivHasNewFunctionWriting;

  @NonNull
  public final ImageView ivMachineNetRed;

  @NonNull
  public final ImageView ivMachineSetting;

  @NonNull
  public final ImageView ivMachineXzRed;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView tvMachineAnswerStatus;

  @NonNull
  public final TextView tvMachineEyeControl;

  @NonNull
  public final TextView tvMachineLearningControl;

  @NonNull
  public final TextView tvMachineParentPwd;

  @NonNull
  public final TextView tvMachineYcbx;

  protected ItemMachineDetailHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMachineAnswerControl, ConstraintLayout clMachineAppControl, ConstraintLayout clMachineDownControl, ConstraintLayout clMachineEyeControl, ConstraintLayout clMachineFeature, ConstraintLayout clMachineLearningControl, ConstraintLayout clMachineParentPwd, ConstraintLayout clMachineRemoteControl, ConstraintLayout clMachineSuperControl, ConstraintLayout clMachineSupervise, ConstraintLayout clMachineTimeControl, ConstraintLayout clMachineWebControl, ConstraintLayout clMachineWritingControl, ImageView headImage, ImageView ivHasNewFunction, ImageView ivHasNewFunctionWriting, ImageView ivMachineNetRed, ImageView ivMachineSetting, ImageView ivMachineXzRed, TextView headText, TextView tvMachineAnswerStatus, TextView tvMachineEyeControl, TextView tvMachineLearningControl, TextView tvMachineParentPwd, TextView tvMachineYcbx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMachineAnswerControl = clMachineAnswerControl;
    this.clMachineAppControl = clMachineAppControl;
    this.clMachineDownControl = clMachineDownControl;
    this.clMachineEyeControl = clMachineEyeControl;
    this.clMachineFeature = clMachineFeature;
    this.clMachineLearningControl = clMachineLearningControl;
    this.clMachineParentPwd = clMachineParentPwd;
    this.clMachineRemoteControl = clMachineRemoteControl;
    this.clMachineSuperControl = clMachineSuperControl;
    this.clMachineSupervise = clMachineSupervise;
    this.clMachineTimeControl = clMachineTimeControl;
    this.clMachineWebControl = clMachineWebControl;
    this.clMachineWritingControl = clMachineWritingControl;
    this.headImage = headImage;
    this.ivHasNewFunction = ivHasNewFunction;
    this.ivHasNewFunctionWriting = ivHasNewFunctionWriting;
    this.ivMachineNetRed = ivMachineNetRed;
    this.ivMachineSetting = ivMachineSetting;
    this.ivMachineXzRed = ivMachineXzRed;
    this.headText = headText;
    this.tvMachineAnswerStatus = tvMachineAnswerStatus;
    this.tvMachineEyeControl = tvMachineEyeControl;
    this.tvMachineLearningControl = tvMachineLearningControl;
    this.tvMachineParentPwd = tvMachineParentPwd;
    this.tvMachineYcbx = tvMachineYcbx;
  }

  @NonNull
  public static ItemMachineDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemMachineDetailHeadBinding>inflateInternal(inflater, R.layout.item_machine_detail_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
