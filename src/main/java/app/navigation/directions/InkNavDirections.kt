/*
 * Defines the navigation actions for ink-related screens as NavDirections. Each nested class pairs
 * a fixed action id from R with a Bundle built from its constructor values, and the companion
 * factories are how callers create them. The receiving destinations must read the same keys with
 * the same types: long ids, an int book id, strings, and a Parcelable or Serializable item. Each
 * equals and hashCode pair covers every constructor value, so two directions built with the same
 * arguments compare equal.
 */
package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

class InkNavDirections {

    /**
     * Its Bundle key is "childId" in camelCase, while the other actions use "child_id". A
     * destination must read this exact key.
     */
    class ActionStepFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_stepFragment

        override fun getArguments(): Bundle {
            // A new Bundle is built on every call, so changes a caller makes to it do not carry
            // over to later calls.
            val bundle = Bundle()
            bundle.putLong("childId", this.childId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStepFragment) return false

            return childId == other.childId
        }

        override fun hashCode(): Int {
            return childId.hashCode()
        }

        override fun toString(): String {
            return "ActionStepFragment(childId=$childId)"
        }
    }

    /**
     * Carries both a child id and a device id as longs under snake_case keys.
     */
    class ActionInkTransfer(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ink_transfer

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putLong("child_id", this.childId)
            bundle.putLong("device_id", this.deviceId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkTransfer) return false

            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the field hashes in the same order equals compares them, each step
            // multiplying by 31. Equal actions therefore always hash alike.
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionInkTransfer(childId=$childId, deviceId=$deviceId)"
        }
    }

    /**
     * The constructor order is url, deviceId, childId, id. Positional callers must keep deviceId
     * before childId, since both are Long and a swap would still compile.
     */
    class ActionInkImageDetail(
        val url: String,
        val deviceId: Long,
        val childId: Long,
        val id: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ink_image_detail

        /**
         * Stores two strings and two longs. The destination must read url and id as strings and
         * the ids as longs.
         */
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("url", this.url)
            bundle.putLong("device_id", this.deviceId)
            bundle.putLong("child_id", this.childId)
            bundle.putString("id", this.id)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkImageDetail) return false

            if (url != other.url) return false
            if (deviceId != other.deviceId) return false
            if (childId != other.childId) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionInkImageDetail(url=$url, deviceId=$deviceId, childId=$childId, id=$id)"
        }
    }

    /**
     * Same arguments as ActionInkImageDetail plus wordTitle, whose key is camelCase among
     * snake_case ones.
     */
    class ActionInkNewWord(
        val wordTitle: String,
        val url: String,
        val deviceId: Long,
        val childId: Long,
        val id: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ink_new_word

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("wordTitle", this.wordTitle)
            bundle.putString("url", this.url)
            bundle.putLong("device_id", this.deviceId)
            bundle.putLong("child_id", this.childId)
            bundle.putString("id", this.id)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkNewWord) return false

            if (wordTitle != other.wordTitle) return false
            if (url != other.url) return false
            if (deviceId != other.deviceId) return false
            if (childId != other.childId) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = wordTitle.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionInkNewWord(wordTitle=$wordTitle, url=$url, deviceId=$deviceId, childId=$childId, id=$id)"
        }
    }

    /**
     * bookId goes into the Bundle with putInt, so the destination must read "book_id" as an int,
     * not a long.
     */
    class ActionInkDictionaryDetailListFragment(
        val bookId: Int,
        val title: String,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_InkDictionaryDetailListFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putInt("book_id", this.bookId)
            bundle.putString("title", this.title)
            bundle.putLong("device_id", this.deviceId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkDictionaryDetailListFragment) return false

            if (bookId != other.bookId) return false
            if (title != other.title) return false
            if (deviceId != other.deviceId) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from bookId itself, because an Int's hash is its own value.
            var result = bookId
            result = 31 * result + title.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionInkDictionaryDetailListFragment(bookId=$bookId, title=$title, deviceId=$deviceId)"
        }
    }

    /**
     * Needs only the device id, stored as a long under "device_id".
     */
    class ActionInkDictionarySyncPage(
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_inkDictionarySyncPage

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putLong("device_id", this.deviceId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkDictionarySyncPage) return false

            return deviceId == other.deviceId
        }

        override fun hashCode(): Int {
            return deviceId.hashCode()
        }

        override fun toString(): String {
            return "ActionInkDictionarySyncPage(deviceId=$deviceId)"
        }
    }

    class ActionInkDictionaryWorkDetailFragment(
        val bookWordsItem: BookWordsItem
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_InkDictionaryWorkDetailFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            // Chooses how to store the item by checking BookWordsItem's class at call time.
            // Parcelable is used if the class implements both interfaces. If it implements
            // neither, an UnsupportedOperationException is thrown when the arguments are
            // requested, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(BookWordsItem::class.java)) {
                bundle.putParcelable("bookWordsItem", this.bookWordsItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BookWordsItem::class.java)) {
                bundle.putSerializable("bookWordsItem", this.bookWordsItem as Serializable)
            } else {
                throw UnsupportedOperationException(BookWordsItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionInkDictionaryWorkDetailFragment) return false

            // Equality and the hash delegate entirely to BookWordsItem's own equals and hashCode.
            if (bookWordsItem != other.bookWordsItem) return false

            return true
        }

        override fun hashCode(): Int {
            return bookWordsItem.hashCode()
        }

        override fun toString(): String {
            return "ActionInkDictionaryWorkDetailFragment(bookWordsItem=$bookWordsItem)"
        }
    }

    /**
     * Each factory returns the NavDirections interface, so callers pass the result straight to
     * navigation without naming the concrete class.
     */
    companion object {

        fun actionStepFragment(childId: Long): NavDirections =
            ActionStepFragment(childId)

        fun actionInkTransfer(childId: Long, deviceId: Long): NavDirections =
            ActionInkTransfer(childId, deviceId)

        /**
         * Parameters are passed through in the same order as the constructor. Keep deviceId before
         * childId here too.
         */
        fun actionInkImageDetail(
            url: String,
            deviceId: Long,
            childId: Long,
            id: String
        ): NavDirections = ActionInkImageDetail(url, deviceId, childId, id)

        fun actionInkNewWord(
            wordTitle: String,
            url: String,
            deviceId: Long,
            childId: Long,
            id: String
        ): NavDirections = ActionInkNewWord(wordTitle, url, deviceId, childId, id)

        fun actionInkDictionaryDetailListFragment(
            bookId: Int,
            title: String,
            deviceId: Long
        ): NavDirections = ActionInkDictionaryDetailListFragment(bookId, title, deviceId)

        fun actionInkDictionarySyncPage(
            deviceId: Long
        ): NavDirections = ActionInkDictionarySyncPage(deviceId)

        /**
         * Building the action never fails. Any failure from the item's type shows up only when
         * getArguments runs.
         */
        fun actionInkDictionaryWorkDetailFragment(
            bookWordsItem: BookWordsItem
        ): NavDirections = ActionInkDictionaryWorkDetailFragment(bookWordsItem)
    }

}
