/*
 * Collects what a BaseViewHolder-based adapter needs: a converter that binds an item to a holder,
 * holder attach, detach and view-created callbacks, item click and long-click listeners, and
 * Int-keyed maps of child click and long-click listeners. All properties have private setters.
 * From outside, only the converter can be assigned, through setConverter. The two child-listener
 * maps can still be filled in place because they are mutable.
 */
package e.a0.a.adapter

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivolix.iot_lib_common_page.adapter.AdapterViewHolderAttachCallback
import com.brivolix.iot_lib_common_page.adapter.AdapterViewHolderConverter
import com.brivolix.iot_lib_common_page.adapter.AdapterViewHolderDetachCallback
import com.brivolix.iot_lib_common_page.adapter.AdapterViewHolderViewCreatedCallback

class AdapterBuilder<IT : Any, VH : BaseViewHolder> {

    var converter: AdapterViewHolderConverter<IT, VH>? = null
        private set
    var attachCallback: AdapterViewHolderAttachCallback<VH>? = null
        private set
    var detachCallback: AdapterViewHolderDetachCallback<VH>? = null
        private set
    var viewCreatedCallback: AdapterViewHolderViewCreatedCallback<VH>? = null
        private set

    var itemClickListener: OnItemClickListener? = null
        private set
    var itemLongClickListener: OnItemLongClickListener? = null
        private set
    var childClickListeners = mutableMapOf<Int, OnItemChildClickListener>()
        private set
    var childLongClickListeners = mutableMapOf<Int, OnItemChildLongClickListener>()
        private set

    fun setConverter(block: VH.(IT) -> Unit) {
        // The lambda has the holder as its receiver, so callers write bindings as if they were
        // holder members. BlockConverter adapts that lambda to AdapterViewHolderConverter.
        converter = BlockConverter(block)
    }

    private class BlockConverter<IT, VH : BaseViewHolder>(private val block: VH.(IT) -> Unit) :
        AdapterViewHolderConverter<IT, VH> {
        override fun convert(helper: VH, item: IT) {
            // Passes helper as the receiver and item as the lambda's argument.
            block.invoke(helper, item)
        }
    }
}
