/*
 * Declares hooks for a page that shows load states for data of type T. Every hook defaults to a
 * no-op except isEmpty, which decides when a ResourceHolder.Resource has no data. ConfigStatePage
 * bundles the state settings.
 */
package app.page

import android.content.Context
import app.union.base.common.model.api.state.ResourceHolder
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import java.lang.ref.WeakReference

interface StatePage<T> {

    fun onDataLoaded(data: T?) {}

    // Empty when there is no data or the data is an empty list
    fun isEmpty(resource: ResourceHolder.Resource<T>): Boolean {
        if (resource.data == null) return true

        // Only an empty List counts, so an empty map, string or array is still non-empty;
        // emptyList() gives true, listOf(1) gives false.
        if (resource.data is List<*> && (resource.data as List<*>).size == 0) return true

        return false
    }

    fun onStateChanged(state: Int) {}

    fun applyConfig(config: ConfigStatePage) {}

    data class ConfigStatePage(
        var isOnlyUseFirst: Boolean = true,
        var interceptSuccessStateChange: Boolean = false,
        var customEmptyCallBack: Class<out Callback> = EmptyCallback::class.java,
        var emptyHintStr: String? = "",
        var errorShowToast: Boolean = false,
        var mContext: WeakReference<Context>? = null,
        var isLayoutCenter:Boolean = true,
        val isLayoutMarginTop: Float? = null
    ) {

    }
}
