// Stand-in for the nlog statistics SDK (not served): the hit and action kinds the app's
// tracking calls name.
package com.dradenor.nlog.core

object Constants {
    enum class HitType { EVENT, EXCEPTION }

    enum class ActionType { CLICK, VIEW, TIMING, STATE }
}
