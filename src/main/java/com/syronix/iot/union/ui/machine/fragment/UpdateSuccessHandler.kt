/*
 * After a successful update, this applies the confirmed change to MachineTimeFragment's views by
 * branching on its updateType, read when the handler runs rather than when it was built.
 * Switch-type cases flip the matching switch, refresh that section and the UI, and reload time
 * control only when the switch ends up on. Other cases refresh the UI and either reload the data
 * or write a stored total text.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.common.log.Logger2

internal class UpdateSuccessHandler(private val fragment: MachineTimeFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        Logger2.log(
            "MachineTimeFragment",
            "update success updateType=${fragment.updateType} eachDayChecked=${fragment.mSwEachDayTime.isChecked} weekLimitEnable=${fragment.timeControl?.weekLimitEnable}"
        )
        // Apply the confirmed change to the UI according to the update type
        when (fragment.updateType) {
            1 -> {
                // The switch is toggled only after success, so it flips from its pre-request
                // state; for example, off becomes on, which then triggers the reload below.
                fragment.mSwWeekdayTime.isChecked = !fragment.mSwWeekdayTime.isChecked
                if (fragment.mSwWeekdayTime.isChecked) {
                    fragment.timeControlViewModel.loadTimeControl(
                        fragment.args.deviceId,
                        fragment.args.childId
                    )
                }
                // This runs after the toggle so the weekday section is redrawn from the new
                // checked state.
                fragment.refreshWeekday()
                fragment.refreshUi()
            }
            2 -> {
                fragment.mSwWeekendTime.isChecked = !fragment.mSwWeekendTime.isChecked
                fragment.refreshWeekend()
                fragment.refreshUi()
            }
            3 -> {
                // Type 3 writes the weekday total text held by the fragment, then refreshes and
                // reloads.
                fragment.mTvWeekdayTotalTime.text = fragment.weekdayTotalText
                fragment.refreshUi()
                fragment.timeControlViewModel.loadTimeControl(
                    fragment.args.deviceId,
                    fragment.args.childId
                )
            }
            // Type 5 changes no view directly and only refreshes the UI and reloads; types 7 and 8
            // below do the same.
            5 -> {
                fragment.refreshUi()
                fragment.timeControlViewModel.loadTimeControl(
                    fragment.args.deviceId,
                    fragment.args.childId
                )
            }
            6 -> {
                // The toggle comes before the log, so the log records the new checked state
                // alongside weekLimitEnable.
                fragment.mSwEachDayTime.isChecked = !fragment.mSwEachDayTime.isChecked
                Logger2.log(
                    "MachineTimeFragment",
                    "each_day_switch ui_applied checked=${fragment.mSwEachDayTime.isChecked} weekLimitEnable=${fragment.timeControl?.weekLimitEnable}"
                )
                // A reload happens only when the each-day switch ends up on; turning it off only
                // refreshes the UI.
                if (fragment.mSwEachDayTime.isChecked) {
                    fragment.timeControlViewModel.loadTimeControl(
                        fragment.args.deviceId,
                        fragment.args.childId
                    )
                }
                fragment.refreshEachDay()
                fragment.refreshUi()
            }
            7, 8 -> {
                fragment.refreshUi()
                fragment.timeControlViewModel.loadTimeControl(
                    fragment.args.deviceId,
                    fragment.args.childId
                )
            }
            else -> {
                // Any other type, including 4 and unlisted values, writes the weekend total text
                // and refreshes without reloading.
                fragment.mTvWeekendTotalTime.text = fragment.weekendTotalText
                fragment.refreshUi()
            }
        }
    }
}
