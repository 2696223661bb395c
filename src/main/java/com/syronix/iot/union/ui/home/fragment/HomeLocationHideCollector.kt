/*
 * Hides the appbar location view only for a non-null event whose Long part equals the fragment's
 * childId; the String part is ignored.
 */
package com.syronix.iot.union.ui.home.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class HomeLocationHideCollector(
    private val fragment: HomeFragment,
) : FlowCollector<Pair<String?, Long>?> {
    override suspend fun emit(value: Pair<String?, Long>?) {
        if (value != null && value.second == fragment.childId) {
            fragment.appbarView?.hideLocationView()
        }
    }
}
