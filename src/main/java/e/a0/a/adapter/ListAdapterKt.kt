/*
 * Builds a ListAdapter<T> from a layout id and a convert lambda that receives the item, its
 * position and the holder.
 */
package e.a0.a.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivolix.iot_lib_common_page.adapter.ListAdapter

inline fun <reified T : Any> createListAdapter(
    layoutId: Int,
    noinline convert: (it: T, position: Int, helper: BaseViewHolder) -> Unit
): ListAdapter<T> {
    return ListAdapter(layoutId, convert)
}
