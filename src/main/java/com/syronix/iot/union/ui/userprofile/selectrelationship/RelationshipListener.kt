/*
 * Callbacks through which the relationship adapter reports taps, chosen role names and added
 * items.
 */
package com.syronix.iot.union.ui.userprofile.selectrelationship

import android.view.View

interface RelationshipListener {

    fun onItemClicked(view: View)

    fun onRoleNameSelected(roleName: String?, isClick: Boolean)

    fun saveCacheList() {}

}
