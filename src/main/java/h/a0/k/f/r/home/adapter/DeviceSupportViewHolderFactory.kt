/*
 * Maps a RecyclerView view type to a view holder for the supported-device list. Each branch
 * inflates its data-binding layout with the parent's context, without attaching it to the parent,
 * because RecyclerView adds rows itself. Types 1 to 4 select content, head, foot and ability rows.
 * The adapter's view types must use these same numbers.
 */
package h.a0.k.f.r.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.databinding.ItemRvSupportDeviceAbilityBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceContentBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceFootBinding
import com.syronix.iot.union.databinding.ItemRvSupportDeviceHeadBinding
import com.syronix.iot.union.ui.home.adapter.ContentViewHolder
import com.syronix.iot.union.ui.home.adapter.DeviceAbilityViewHolder
import com.syronix.iot.union.ui.home.adapter.FootItemViewHolder
import com.syronix.iot.union.ui.home.adapter.HeadItemViewHolder

class DeviceSupportViewHolderFactory {
    companion object {
        /**
         * Intended for onCreateViewHolder. Any type outside 1 to 4 throws a RuntimeException, so a
         * new row kind needs a branch here before the adapter may return it.
         */
        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                2 -> {
                    HeadItemViewHolder(
                        ItemRvSupportDeviceHeadBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                3 -> {
                    FootItemViewHolder(
                        ItemRvSupportDeviceFootBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                1 -> {
                    ContentViewHolder(
                        ItemRvSupportDeviceContentBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                4 -> {
                    DeviceAbilityViewHolder(
                        ItemRvSupportDeviceAbilityBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                else -> throw RuntimeException("Illegal Type Exception!")
            }
        }
    }
}
