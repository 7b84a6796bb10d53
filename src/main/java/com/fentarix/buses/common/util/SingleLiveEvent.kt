package com.fentarix.buses.common.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] for one-off events such as errors and navigation. Each value is delivered
 * once, so an observer that subscribes again after a configuration change does not see it again.
 * With several observers only the first one notified gets the value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            // Cleared on delivery, so the held value is not replayed to a later observer.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun emit(value: T) {
        setValue(value)
    }

    // Other names the view models use for emit.
    @MainThread
    fun send(value: T) = emit(value)

    @MainThread
    fun call(value: T) = emit(value)

    /** Safe off the main thread: the value is set on the main thread later. */
    fun post(value: T) {
        postValue(value)
    }
}
