/*
 * Ties a layout resource to the AdapterBuilder that configures holders for items of type T; type
 * is only a constructor parameter and is not kept.
 */
package e.a0.a.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class ItemBinding<T : Any, VH : BaseViewHolder>(type: Class<T>,
                                                     @LayoutRes val layoutResId: Int,
                                                     val setup: AdapterBuilder<T, VH>)
