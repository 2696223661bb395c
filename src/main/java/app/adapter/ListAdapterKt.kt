/*
 * Builds a ListAdapter from a layout id and a per-row binding lambda.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivolix.iot_lib_common_page.adapter.ListAdapter

fun<T> createListAdapter(layoutId: Int, convert: (item: T, position: Int, holder: BaseViewHolder) -> Unit): ListAdapter<T>{
    return ListAdapter(layoutId, convert)
}
