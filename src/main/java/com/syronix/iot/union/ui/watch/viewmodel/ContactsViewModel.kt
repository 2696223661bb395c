/*
 * Loads a child's contacts through ContactApi and turns them into one flat list of TypedItem rows
 * for a grouped contact screen. fetchContacts runs in viewModelScope and maps the HTTP response to
 * an ApiResult. On success it rebuilds the list held by contacts with a device-dependent header
 * row, letter sections, a "#" section and a trailing row. On failure it posts the result to the
 * inherited state. fetchContactDetail uses the same response mapping for one contact and returns
 * the result to its suspending caller.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.config.getDeviceForChild
import app.device.config.isSeriesWType
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.ContactResult
import kotlinx.coroutines.launch
import watch.contact.avatar.TypedItem
import java.util.regex.Pattern

class ContactsViewModel(server: ContactApi) : ContactBaseViewModel() {

    var api = server

    /**
     * Matches exactly one ASCII letter, so accented or non-Latin first characters do not count as
     * letters.
     */
    private val regex = "[a-zA-Z]"

    var contacts: MutableLiveData<MutableList<TypedItem>> = MutableLiveData(mutableListOf())

    /**
     * The pattern is compiled again on every call, and matches() must cover the whole
     * one-character string.
     */
    private fun isLetter(c: Char): Boolean  {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(c.toString())
        return matcher.matches()
    }

    /**
     * A null body or business code other than 200, an HTTP error, and a thrown exception each
     * become a differently filled Failure.
     */
    suspend fun fetchContactDetail(childId: Long, contactId: Int): ApiResult<ContactList> {
        return try {
            val response = api.fetchContactInfo(childId, contactId)
            if (response.isSuccessful) {
                val body = response.body()
                // business code 200 means success
                if (body == null || body.code != 200) {
                    ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
    }

    /**
     * 获取联系人
     */
    fun fetchContacts(childId: Long, deviceId: Long) {
        this.viewModelScope.launch {
            // Reuses the list instance already held by contacts, so earlier rows stay in place
            // unless the request succeeds.
            val rs = contacts.value ?: mutableListOf()
            val resp: ApiResult<ContactResult> = try {
                val response = api.fetchContacts(childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(body?.code, body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (resp is ApiResult.Success) {
                rs.clear()
                val device = getDeviceForChild(childId, deviceId)
                val contactResult = resp.value
                val contactList = contactResult?.contact_list
                // W-series devices get a type 7 row holding the first contact with emergency_type
                // 2, or a type 8 row with null when there is none. Other devices get a type 0 row
                // holding child_protect.
                if (device.isSeriesWType()) {
                    val emergencyContact =
                        contactList?.find { it.emergency_type == 2 }
                    if (emergencyContact != null) {
                        rs.add(TypedItem(7, emergencyContact))
                    } else {
                        rs.add(TypedItem(8, null))
                    }
                } else {
                    rs.add(TypedItem(0, resp.value?.child_protect))
                }
                // contacts whose pinyin does not start with a latin letter are listed under "#"
                val nonAlphabeticContacts = contactList?.filter {
                    // This is the negation of the filter below, so the two filters split the list.
                    // Contacts with null or empty pinyin land here.
                    !(!it.name_pinyin.isNullOrEmpty() && isLetter(it.name_pinyin!!.first()))
                }
                val alphabeticContacts = contactList?.filter {
                    !it.name_pinyin.isNullOrEmpty() && isLetter(it.name_pinyin!!.first())
                }
                if (alphabeticContacts != null) {
                    val contactsByFirstChar = LinkedHashMap<Char, ArrayList<ContactList>>()
                    for (contact in alphabeticContacts) {
                        // Upper-casing puts "li" and "Li" in the same 'L' group.
                        val firstChar = contact.name_pinyin!!.first().uppercaseChar()
                        val list = contactsByFirstChar.getOrPut(firstChar) { arrayListOf() }
                        list.add(contact)
                    }

                    // Groups are ordered by Char, while contacts inside a group keep server order.
                    // For example, pinyin "zhang", "an", "Li" become the sections A: an, L: Li, Z:
                    // zhang.
                    val sortedContactsByFirstChar = contactsByFirstChar.toList().sortedBy { it.first }

                    for (group in sortedContactsByFirstChar) {
                        val key = TypedItem(1, group.first)
                        rs.add(key)
                        for (contact in group.second) {
                            val typedContact = TypedItem(2, contact)
                            rs.add(typedContact)
                        }
                    }
                }
                // The "#" section is added only when it has members, and it always comes after the
                // letter sections.
                if (nonAlphabeticContacts?.isNotEmpty() == true) {
                    rs.add(TypedItem(1, "#"))
                    for (contact in nonAlphabeticContacts) {
                        val typedContact = TypedItem(2, contact)
                        rs.add(typedContact)
                    }
                }
                // A type 3 row with an empty string is always appended, even when the server
                // returns no contacts.
                rs.add(TypedItem(3, ""))
                contacts.value = rs
            }
            if (resp is ApiResult.Failure) {
                // Failures are only reported through state, and the contacts value is not updated.
                state.value = resp
            }
        }
    }

}
