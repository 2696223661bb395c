/*
 * Groups the contact list with default icons and a child_protect value.
 */
package com.syronix.iot.union.mid.app_api.bean

data class ContactResult(var contact_list: MutableList<ContactList>?,
                         var default_icons: MutableList<DefaultIcons>?,
                         var child_protect: Int)
