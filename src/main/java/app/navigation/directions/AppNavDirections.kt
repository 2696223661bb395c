/*
 * Builds the navigation actions between the app's screens, each one a NavDirections that carries
 * its own arguments. Callers get a direction from one of the companion's factory functions. The
 * navigation component then reads getActionId to pick the action in the graph and getArguments to
 * build the destination's Bundle. Each data class keeps its arguments as properties and writes
 * them into a new Bundle on every getArguments call. The keys are fixed strings that must match
 * the argument names the destination reads. Because they are data classes, two directions with
 * equal arguments compare equal.
 */
package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.syronix.iot.union.mid.app_api.bean.TimeRangeData
import com.syronix.iot.union.zoomimagelib2.R

import java.io.Serializable

/**
 * Covers the whole class, including factory functions and data classes that have no callers in
 * this code.
 */
@Suppress("unused")
class AppNavDirections {

    /**
     * The outer class declares no instance members, so every entry point lives in this companion.
     */
    companion object {
        /** The companion under the name its callers use (AppNavDirections.factory.x). */
        val factory get() = this

        /**
         * Like most factories here, it only wraps its arguments in the matching data class;
         * nothing is checked or defaulted.
         */
        fun intelligenceAction(childId: Long, deviceId: Long): NavDirections =
            ActionIntelligenceFragment(childId, deviceId)

        fun voiceAssistantAction(childId: Long, deviceId: Long): NavDirections =
            ActionVoiceAssistantFragment(childId, deviceId)

        fun remindAction(childId: Long, deviceId: Long): NavDirections =
            ActionRemindFragment(childId, deviceId)

        fun sitRemindAction(childId: Long, deviceId: Long): NavDirections =
            ActionSitRemindFragment(childId, deviceId)

        fun eyeRemindAction(childId: Long, deviceId: Long): NavDirections =
            ActionEyeRemindFragment(childId, deviceId)

        /**
         * type comes before the IDs here, unlike the other reminder factories, so callers must
         * keep this order.
         */
        fun remindEditAction(
            type: Int,
            childId: Long,
            deviceId: Long,
            memoId: String
        ): NavDirections =
            ActionRemindEditFragment(type, childId, deviceId, memoId)

        /**
         * Carries no child or device ID; only the two day strings reach the repeat screen.
         */
        fun remindRepeatAction(daysDisplay: String, days: String): NavDirections =
            ActionRemindRepeatFragment(daysDisplay, days)

        /**
         * begin and end may be null and are stored unchanged, so a null arrives in the Bundle as a
         * null string value.
         */
        fun takeEffectTimeSegmentAction(childId: Long, deviceId: Long, begin: String?, end: String?): NavDirections =
            ActionTakeEffectTimeSegmentFragment(childId, deviceId, begin, end)

        fun concentrationPatternAction(childId: Long, deviceId: Long): NavDirections =
            ActionConcentrationPatternFragment(childId, deviceId)

        /**
         * item comes first and may be null; how it is stored is decided in
         * ActionConcentrationTimeSegmentFragment.getArguments.
         */
        fun concentrationTimeSegmentAction(item: TimeRangeData?, childId: Long, deviceId: Long): NavDirections =
            ActionConcentrationTimeSegmentFragment(item, childId, deviceId)

        fun bookQueryAction(childId: Long, deviceId: Long): NavDirections =
            ActionBookQueryFragment(childId, deviceId)

        /**
         * type is an Int, as in remindEditAction, and is written after the query text.
         */
        fun bookQueryListAction(
            childId: Long,
            deviceId: Long,
            content: String,
            type: Int
        ): NavDirections =
            ActionBookQueryListFragment(childId, deviceId, content, type)
    }

    data class ActionIntelligenceFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        /**
         * The labeled this names the direction's own property, because inside apply the plain
         * receiver is the Bundle.
         */
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionIntelligenceFragment.childId)
            putLong("deviceId", this@ActionIntelligenceFragment.deviceId)
        }

        /**
         * The action ID comes from the zoomimagelib2 R class and must exist in the graph of the
         * NavController that navigates with this direction.
         */
        override fun getActionId() = R.id.action_intelligence_Fragment
    }

    data class ActionVoiceAssistantFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionVoiceAssistantFragment.childId)
            putLong("deviceId", this@ActionVoiceAssistantFragment.deviceId)
        }

        /**
         * Uses the same childId and deviceId keys as the other ID-only directions; only the action
         * differs.
         */
        override fun getActionId() = R.id.action_voice_AssistantFragment
    }

    data class ActionRemindFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionRemindFragment.childId)
            putLong("deviceId", this@ActionRemindFragment.deviceId)
        }

        override fun getActionId() = R.id.action_remindFragment
    }

    data class ActionSitRemindFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionSitRemindFragment.childId)
            putLong("deviceId", this@ActionSitRemindFragment.deviceId)
        }

        override fun getActionId() = R.id.action_sitRemindFragment
    }

    data class ActionEyeRemindFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionEyeRemindFragment.childId)
            putLong("deviceId", this@ActionEyeRemindFragment.deviceId)
        }

        override fun getActionId() = R.id.action_eyeRemindFragment
    }

    /**
     * The only direction that carries a memo ID, stored as a String under memoId beside the Int
     * type.
     */
    data class ActionRemindEditFragment(
            val type: Int,
            val childId: Long,
            val deviceId: Long,
            val memoId: String
        ) : NavDirections {
        /**
         * Writes four keys of mixed types: type as Int, the IDs as Long and memoId as String.
         */
        override fun getArguments() = Bundle().apply {
            putInt("type", this@ActionRemindEditFragment.type)
            putLong("childId", this@ActionRemindEditFragment.childId)
            putLong("deviceId", this@ActionRemindEditFragment.deviceId)
            putString("memoId", this@ActionRemindEditFragment.memoId)
        }

        override fun getActionId() = R.id.action_remindEditFragment
    }

    data class ActionRemindRepeatFragment(val daysDisplay: String, val days: String) :
        NavDirections {
        /**
         * Both values go in as Strings; the days string is not parsed or checked here.
         */
        override fun getArguments() = Bundle().apply {
            putString("daysDisplay", this@ActionRemindRepeatFragment.daysDisplay)
            putString("days", this@ActionRemindRepeatFragment.days)
        }

        override fun getActionId() = R.id.action_remindRepeatFragment
    }

    /**
     * The two time bounds are nullable, so the direction can be built without a chosen segment.
     */
    data class ActionTakeEffectTimeSegmentFragment(
            val childId: Long, val deviceId: Long,
            val begin: String?, val end: String?
        ) : NavDirections {
        /**
         * If begin or end is null, the key is still written and holds a null String.
         */
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionTakeEffectTimeSegmentFragment.childId)
            putLong("deviceId", this@ActionTakeEffectTimeSegmentFragment.deviceId)
            putString("begin", this@ActionTakeEffectTimeSegmentFragment.begin)
            putString("end", this@ActionTakeEffectTimeSegmentFragment.end)
        }

        override fun getActionId() = R.id.action_takeEffectTimeSegmentFragment
    }

    data class ActionConcentrationPatternFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionConcentrationPatternFragment.childId)
            putLong("deviceId", this@ActionConcentrationPatternFragment.deviceId)
        }

        override fun getActionId() = R.id.action_concentrationPatternFragment
    }

    data class ActionConcentrationTimeSegmentFragment(
            val item: TimeRangeData?,
            val childId: Long, val deviceId: Long
        ) : NavDirections {
        override fun getArguments() = Bundle().apply {
            // The check on TimeRangeData runs at runtime on each call. Parcelable wins if the
            // class implements both interfaces, Serializable is the fallback, and any other class
            // makes getArguments throw.
            if (Parcelable::class.java.isAssignableFrom(TimeRangeData::class.java)) {
                // The nullable cast lets a null item through, so the key item is stored with a
                // null Parcelable.
                putParcelable("item", this@ActionConcentrationTimeSegmentFragment.item as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TimeRangeData::class.java)) {
                putSerializable("item", this@ActionConcentrationTimeSegmentFragment.item as Serializable?)
            } else {
                // Thrown from getArguments, so the failure shows up when navigating, not when the
                // direction is created.
                throw UnsupportedOperationException(TimeRangeData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The IDs are written after item and are never reached if the throw above fires.
            putLong("childId", this@ActionConcentrationTimeSegmentFragment.childId)
            putLong("deviceId", this@ActionConcentrationTimeSegmentFragment.deviceId)
        }

        override fun getActionId() = R.id.action_concentrationTimeSegmentFragment
    }

    data class ActionBookQueryFragment(val childId: Long, val deviceId: Long) :
        NavDirections {
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionBookQueryFragment.childId)
            putLong("deviceId", this@ActionBookQueryFragment.deviceId)
        }

        override fun getActionId() = R.id.action_BookQueryFragment
    }

    /**
     * Carries the same two IDs as ActionBookQueryFragment, plus the query text and an Int type.
     */
    data class ActionBookQueryListFragment(
            val childId: Long,
            val deviceId: Long,
            val content: String,
            val type: Int
        ) : NavDirections {
        /**
         * content is a non-null String and type an Int, written under the keys content and type.
         */
        override fun getArguments() = Bundle().apply {
            putLong("childId", this@ActionBookQueryListFragment.childId)
            putLong("deviceId", this@ActionBookQueryListFragment.deviceId)
            putString("content", this@ActionBookQueryListFragment.content)
            putInt("type", this@ActionBookQueryListFragment.type)
        }

        override fun getActionId() = R.id.action_BookQueryListFragment
    }
}
