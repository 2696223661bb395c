/*
 * Builds the RecyclerView view holder for each HealthLearn item type, inflating that type's layout
 * binding against the parent. It keeps no state, so an adapter's onCreateViewHolder can call the
 * companion function directly with the parent and view type it receives.
 */
package home.ui.supportdevice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.databinding.ItemRvSupportDeviceAbilityBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceContentBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceFootBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceHeadBinding
import com.syronix.iot.union.mid.app_api.bean.HealthLearn
import com.syronix.iot.union.ui.home.adapter.ContentViewHolder
import com.syronix.iot.union.ui.home.adapter.DeviceAbilityViewHolder
import com.syronix.iot.union.ui.home.adapter.FootItemViewHolder
import com.syronix.iot.union.ui.home.adapter.HeadItemViewHolder

class SupportDeviceViewHolderFactory {

    companion object {
        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only the content, head, foot and ability types are handled and any other view type
            // throws, so the adapter must report view types from just these four constants.
            return when (viewType) {
                HealthLearn.ITEM_TYPE_CONTENT -> {
                    // attachToRoot is false because RecyclerView adds the item view itself; parent
                    // still supplies the layout params.
                    val binding = ItemRvSupportDeviceContentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    // Each branch returns directly, so the value of the when itself is never used.
                    return ContentViewHolder(binding)
                }
                HealthLearn.ITEM_TYPE_HEAD -> {
                    val binding = ItemRvSupportDeviceHeadBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return HeadItemViewHolder(binding)
                }
                HealthLearn.ITEM_TYPE_FOOT -> {
                    val binding = ItemRvSupportDeviceFootBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return FootItemViewHolder(binding)
                }
                HealthLearn.ITEM_TYPE_ABILITY -> {
                    val binding = ItemRvSupportDeviceAbilityBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return DeviceAbilityViewHolder(binding)
                }
                else -> throw RuntimeException("Illegal Type Exception!")
            }
        }
    }
}
