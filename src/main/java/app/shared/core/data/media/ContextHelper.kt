package app.shared.core.data.media

import android.content.Context

/** Holds the application context for media work (ContextHelperFactory builds it); no caller reads it yet. */
class ContextHelper(val context: Context)
