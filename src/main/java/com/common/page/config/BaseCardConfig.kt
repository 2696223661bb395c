package com.common.page.config

import android.content.Context
import java.lang.ref.WeakReference

/** State-page settings shared by the page observers: the page context, the empty text and whether data was shown once. */
open class BaseCardConfig {
    @JvmField var contextRef: WeakReference<Context?>? = null
    @JvmField var emptyText: String? = null
    @JvmField var loaded: Boolean = false

    fun setContextRef(ref: WeakReference<Context?>?) { contextRef = ref }
    fun getContextRef() = contextRef
    fun setEmptyText(text: String?) { emptyText = text }
    fun getEmptyText() = emptyText
    fun setLoaded(value: Boolean) { loaded = value }
    fun isLoaded() = loaded
}
