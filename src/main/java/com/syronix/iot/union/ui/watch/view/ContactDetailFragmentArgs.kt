/*
 * Holds the navigation arguments for a contact detail screen. fromBundle reads three required
 * values (child id, device id and contact) from a Bundle and builds an immutable args object. It
 * throws IllegalArgumentException when a key is absent or the contact is null.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.ContactList
import java.io.Serializable

data class ContactDetailFragmentArgs(val childId: Long, val deviceId: Long, val contact: ContactList) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContactDetailFragmentArgs {
      // The class loader must be set before any read so the Bundle can unpack the ContactList
      // object stored under "contact".
      bundle.setClassLoader(ContactDetailFragmentArgs::class.java.classLoader)
      val __childId : Long
      // containsKey is checked first because getLong returns 0 for a missing key, which could not
      // be told apart from a real id of 0.
      if (bundle.containsKey("child_id")) {
        __childId = bundle.getLong("child_id")
      } else {
        throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Long
      if (bundle.containsKey("device_id")) {
        __deviceId = bundle.getLong("device_id")
      } else {
        throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
      }
      val __contact : ContactList?
      if (bundle.containsKey("contact")) {
        // This only checks the ContactList type itself. The cast below throws ClassCastException
        // if the stored value is of another type.
        if (Parcelable::class.java.isAssignableFrom(ContactList::class.java) ||
            Serializable::class.java.isAssignableFrom(ContactList::class.java)) {
          __contact = bundle.get("contact") as ContactList?
        } else {
          throw UnsupportedOperationException(ContactList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected too, so the constructor always gets a
        // non-null contact.
        if (__contact == null) {
          throw IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue")
      }
      return ContactDetailFragmentArgs(__childId, __deviceId, __contact)
    }
  }
}
