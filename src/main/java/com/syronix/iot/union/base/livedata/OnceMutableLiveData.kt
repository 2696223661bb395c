package com.syronix.iot.union.base.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData whose each value reaches observers once: a value set before a new observer
 * subscribes is not replayed to it after it has been handled.
 */
open class OnceMutableLiveData<T> : MutableLiveData<T> {
    private val pending = AtomicBoolean(false)

    constructor() : super()

    /** Starts with a value, which the first observer receives. */
    constructor(value: T) : super(value) {
        pending.set(true)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
