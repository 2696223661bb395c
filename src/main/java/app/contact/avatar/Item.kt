/*
 * Pairs an integer type with any data under value equality; both fields are mutable, so changing
 * one while the item sits in a hashed collection breaks lookups.
 */
package app.contact.avatar

class Item(var type: Int, var data: Any?) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Item && type == other.type && data == other.data
    }

    override fun hashCode(): Int {
        return this.type * 31 + (this.data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Item(type=${this.type}, data=${this.data})"
    }
}
