package com.baidu.homework.activity.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the vendor base library's activity (not served): no swipe-back layout. */
public class ZybBaseActivity extends AppCompatActivity {
    public View getSwapBackLayout() {
        return null;
    }
}
