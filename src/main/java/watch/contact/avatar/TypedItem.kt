/*
 * Mutable pair of an integer type and any payload; toString labels it Item.
 */
package watch.contact.avatar

data class TypedItem(
    var type: Int,
    var data: Any?,
) {
    override fun toString(): String {
        return "Item(type=$type, data=$data)"
    }
}
