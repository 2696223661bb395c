package com.brivolix.iot_lib_common_page.layoutmanger

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Staggered grid manager of the page lists; callers build it with a span count and an orientation.
 */
class QuickStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation)
