/*
 * When the event's Long part equals childId, it copies the event's phone string onto every device
 * in the fragment's list and skips null devices. A null or empty list is left alone.
 */
package com.syronix.iot.union.ui.home.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class HomePhoneUpdateCollector(
    private val fragment: HomeFragment,
) : FlowCollector<Pair<String, Long>> {
    override suspend fun emit(value: Pair<String, Long>) {
        if (value.second == fragment.childId && !fragment.deviceList.isNullOrEmpty()) {
            fragment.deviceList?.forEach { device ->
                device?.phone = value.first
            }
        }
    }
}
