package com.syronix.design.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of a given width and height (px): the window takes the width, and the sheet opens
 * fully expanded at the height, which is also its peek height.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {
    private final int width;
    private final int height;

    public CustomHeightBottomSheetDialog(@NonNull Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null && width > 0) {
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && height > 0) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = height;
            sheet.setLayoutParams(lp);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
