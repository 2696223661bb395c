/*
 * Registers a LoadService on the builder's custom view, or on a new FrameLayout, and maps status
 * codes 0 to 3 onto its success, empty, fail and no-network callbacks. showByStatus adjusts
 * callback text or views first and then switches the shown state. The nested Builder gathers
 * options through chained setters, and build passes it to the constructor, which reads them once
 * during registration.
 */
package com.brivolix.iot_lib_common_page.page.viewstate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.loading.LoadSirUtil
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.LoadingCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.R
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService

class ListStateCallBack(private val context: Context, private val builder: Builder) {
    /**
     * Lazy, so the first read comes after init has set loadService; if registration returned null,
     * the empty-page layout is inflated instead.
     */
    private val loadLayoutLazy: Lazy<View> = lazy {
        loadService?.loadLayout
            ?: LayoutInflater.from(context).inflate(R.layout.layout_page_empty, null)
    }
    private var loadService: LoadService<Any>? = null

    init {
        loadService =
            LoadSirUtil.register2(builder.getCustomView() ?: FrameLayout(context),
                builder.getHeight(),
                Callback.OnReloadListener {
                    // Switches to the loading state before the caller's reload listener runs.
                    loadService?.showCallback(LoadingCallback::class.java)
                    builder.getReloadListener()?.invoke(it)
                }, builder.getKeepLayout(),
                *builder.getCallbacks() ?: emptyArray())
    }

    private fun bindCallback(
        service: LoadService<Any>?,
        callbackClass: Class<out Callback>,
        function: ((tv: TextView, btn: TextView) -> Unit)
    ) {
        // Wraps the function so that it receives the callback's hint and refresh TextViews.
        service?.setCallBack(callbackClass, ListStateHintExecutor(function))
    }

    fun showState(classState: Class<out Callback>): View {
        loadService?.showCallback(classState)
        return loadLayout
    }

    fun showByStatus(status: Int): View {

        when (status) {
            // success
            0 -> showState(SuccessCallback::class.java)
            // empty
            1 -> {
                val emptyText = builder.getEmptyText()
                // An empty string leaves the empty callback's current text unchanged.
                if (emptyText.isNotEmpty()) {
                    LoadSirUtil.setCallbackText(
                        loadService,
                        EmptyCallback::class.java,
                        emptyText
                    )
                }
                showState(EmptyCallback::class.java)
            }
            // error
            2 ->
                builder.getFailListener()?.let {
                    bindCallback(
                        loadService,
                        LoadFailCallback::class.java, it
                    )
                }.also {
                    showState(LoadFailCallback::class.java)
                }
            //show no net if need change hint str.
            3 -> showState(NoNetWorkCallback::class.java)

        }
        return loadLayout
    }

    /**
     * Returns the same View on every call, because the lazy value is computed once.
     */
    val loadLayout: View get() = loadLayoutLazy.value

    /**
     * Each setter returns the same Builder for chaining; the getters are read by the constructor
     * and showByStatus.
     */
    class Builder {
        private var failListener: ((tv: TextView, btn: TextView) -> Unit)? = null
        private var reloadListener: ((View) -> Unit)? = null
        private var emptyText = ""
        private var customView: View? = null
        private var keepLayout: Boolean = false
        private var height: Float = 88f
        private var callbacks: Array<out Callback>? = null

        fun setReloadListener(reloadListener: (View) -> Unit): Builder {
            this.reloadListener = reloadListener
            return this
        }


        fun setCustomView(view: View?): Builder {
            this.customView = view
            return this
        }

        fun setKeepLayout(keep: Boolean): Builder {
            this.keepLayout = keep
            return this
        }

        fun setHeight(height: Float): Builder {
            this.height = height
            return this
        }

        fun build(context: Context): ListStateCallBack {
            return ListStateCallBack(context, this)
        }

        fun getCallbacks(): Array<out Callback>? {
            return callbacks
        }

        fun getEmptyText(): String {
            return emptyText
        }

        fun getFailListener(): ((tv: TextView, btn: TextView) -> Unit)? {
            return failListener
        }

        fun getReloadListener(): ((View) -> Unit)? {
            return reloadListener
        }

        fun getCustomView(): View? {
            return customView
        }

        fun getHeight(): Float {
            return height
        }

        fun getKeepLayout(): Boolean {
            return keepLayout
        }
    }
}
