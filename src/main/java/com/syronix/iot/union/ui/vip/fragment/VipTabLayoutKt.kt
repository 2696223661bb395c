package com.syronix.iot.union.ui.vip.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

/** Shows the selected-tab indicator at its drawable's height, or hides it. */
fun TabLayout.changeShowDrawIndicator(show: Boolean) = setSelectedTabIndicatorHeight(if (show) -1 else 0)

fun TabLayout.changeIndicator(context: Context, drawableRes: Int) =
    setSelectedTabIndicator(ContextCompat.getDrawable(context, drawableRes))
