/*
 * Holds callbacks waiting for an activity result in a lazily created map from request code to
 * callback. register picks a free random code in 0xF000..0xFFFF, and registerWithCode takes the
 * caller's code. Both go through bindCallback, which stores the callback and then hands it its
 * code. dispatchResult looks up the incoming result's code, runs the callback and then removes it,
 * so each registration fires at most once.
 */
package com.dradenor.activity.result

import app.tags.ActivityResult2
import app.tags.TagHolder
import java.util.Random

/**
 * Keeps the callbacks waiting for an activity result, keyed by request code.
 */
class ActivityResultRegistry {

    private val logger = TagHolder("ActivityResult")

    private val mRandom by lazy { Random() }

    private val rcToCallback by lazy { mutableMapOf<Int, IActivityResultCallback>() }

    fun getRandom(): Random = mRandom

    fun getCallbacks(): MutableMap<Int, IActivityResultCallback> = rcToCallback

    fun dispatchResult(result: ActivityResult2) {
        val callback = getCallbacks()[result.requestCode]
        callback?.let {
            logger.setText("onActivityResult requestCode = ${result.requestCode}")
            it.onActivityResult(result)
            // After this removal, a repeated result with the same code finds no callback and is
            // dropped.
            unregister(result.requestCode)
        }
    }

    // Picks a random request code in 0xF000..0xFFFF that is not in use yet
    fun generateRequestCode(): Int {
        var code: Int = getRandom().nextInt(0x1000) + 0xF000
        while (getCallbacks().containsKey(code)) {
            code = getRandom().nextInt(0x1000) + 0xF000
        }
        return code
    }

    fun registerWithCode(requestCode: Int, callback: IActivityResultCallback) {
        // An existing callback is only logged, not rejected, so bindCallback then replaces it.
        if (getCallbacks()[requestCode] != null) {
            logger.setText("requestCode is already existed")
        }
        bindCallback(requestCode, callback)
    }

    fun register(callback: IActivityResultCallback) {
        bindCallback(generateRequestCode(), callback)
    }

    fun bindCallback(requestCode: Int, callback: IActivityResultCallback) {
        getCallbacks()[requestCode] = callback
        callback.onRequestCodeGet(requestCode)
    }

    fun unregister(requestCode: Int) {
        getCallbacks().remove(requestCode)
    }
}
