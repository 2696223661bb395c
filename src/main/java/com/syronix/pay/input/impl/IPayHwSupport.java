/*
 * Lets the host give the pay module an Activity through getIndexActivity.
 */
package com.syronix.pay.input.impl;

import android.app.Activity;

import com.syronix.pay.input.IPaySupport;

public interface IPayHwSupport extends IPaySupport {
    Activity getIndexActivity();
}
