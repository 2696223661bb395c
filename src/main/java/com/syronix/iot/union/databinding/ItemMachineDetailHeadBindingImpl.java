package com.syronix.iot.union.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syronix.iotunion.R;

public class ItemMachineDetailHeadBindingImpl extends ItemMachineDetailHeadBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_machine_answer_control, 1);
        sViewsWithIds.put(R.id.cl_machine_app_control, 2);
        sViewsWithIds.put(R.id.cl_machine_down_control, 3);
        sViewsWithIds.put(R.id.cl_machine_eye_control, 4);
        sViewsWithIds.put(R.id.cl_machine_feature, 5);
        sViewsWithIds.put(R.id.cl_machine_learning_control, 6);
        sViewsWithIds.put(R.id.cl_machine_parent_pwd, 7);
        sViewsWithIds.put(R.id.cl_machine_remote_control, 8);
        sViewsWithIds.put(R.id.cl_machine_super_control, 9);
        sViewsWithIds.put(R.id.cl_machine_supervise, 10);
        sViewsWithIds.put(R.id.cl_machine_time_control, 11);
        sViewsWithIds.put(R.id.cl_machine_web_control, 12);
        sViewsWithIds.put(R.id.cl_machine_writing_control, 13);
        sViewsWithIds.put(R.id.head_image, 14);
        sViewsWithIds.put(R.id.iv_has_new_function, 15);
        sViewsWithIds.put(R.id.iv_has_new_function_writing, 16);
        sViewsWithIds.put(R.id.iv_machine_net_red, 17);
        sViewsWithIds.put(R.id.iv_machine_setting, 18);
        sViewsWithIds.put(R.id.iv_machine_xz_red, 19);
        sViewsWithIds.put(R.id.head_text, 20);
        sViewsWithIds.put(R.id.tv_machine_answer_status, 21);
        sViewsWithIds.put(R.id.tv_machine_eye_control, 22);
        sViewsWithIds.put(R.id.tv_machine_learning_control, 23);
        sViewsWithIds.put(R.id.tv_machine_parent_pwd, 24);
        sViewsWithIds.put(R.id.tv_machine_ycbx, 25);
    }

    public ItemMachineDetailHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private ItemMachineDetailHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
