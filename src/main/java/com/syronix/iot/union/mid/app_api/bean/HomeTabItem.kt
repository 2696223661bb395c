/*
 * Names a home tab by a type and an optional name.
 */
package com.syronix.iot.union.mid.app_api.bean

data class HomeTabItem(
    var type: String,
    var name: String?,
) {
    // Equal when both type and name match
    override fun equals(other: Any?): Boolean {
        // For a non-HomeTabItem the left side gives null, which never equals the non-null type, so
        // the cast on the right runs only for a HomeTabItem.
        return (other as? HomeTabItem)?.type == type && (other as HomeTabItem).name == name
    }

    override fun hashCode(): Int {
        // A null name adds 0.
        return type.hashCode() + (name?.hashCode() ?: 0)
    }
}
