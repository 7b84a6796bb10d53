package com.fentarix.buses.common.base

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.common.core.CrashReporter
import com.fentarix.domain.common.single.SingleLoader
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/** A [ViewModel] that provides and handles lifecycle-aware [Disposable]s. */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var postExecutionThread: SingleLoader

    /** Disposables to be disposed when the lifecycle stops. */
    private var stopDisposables: CompositeDisposable? = null
    private var initialized: Boolean = false
    private val clearDisposables = CompositeDisposable()

    /**
     * Adds [d] to [disposables], creating a new [CompositeDisposable] if there is none.
     *
     * @param d A [Disposable].
     */
    private fun addDisposable(d: Disposable, disposables: CompositeDisposable?): CompositeDisposable {
        // A disposed CompositeDisposable also disposes anything added later, so after onStop drops
        // the set, a new one is made on the next add.
        val output = disposables ?: CompositeDisposable()
        output.add(d)
        return output
    }

    /**
     * Adds this disposable to the ones disposed when onCleared is called.
     */
    protected fun Disposable.disposeOnCleared() {
        clearDisposables.add(this)
    }

    /**
     * Keeps [d] until the view model is cleared, so streams started in loadData outlive onStop.
     */
    protected fun addDisposable(d: Disposable) = d.disposeOnCleared()

    protected open fun onError(error: Throwable) {
        CrashReporter.reportError(error)
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Disposing rather than clearing means anything added after onCleared is disposed at once.
        clearDisposables.dispose()
    }

    /**
     * Adds this [Disposable] to the ones disposed when the lifecycle stops.
     */
    protected fun Disposable.disposeOnStop() {
        stopDisposables = addDisposable(this, stopDisposables)
    }

    @CallSuper
    protected open fun loadData() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected open fun onStart() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected open fun onCreate() {
        // The view model can outlive its lifecycle owner, so ON_CREATE may fire again. The flag
        // limits loadData to one call per instance.
        if (!initialized) {
            initialized = true
            loadData()
        }

    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroy() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun onPause() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun onResume() {
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected open fun onStop() {
        stopDisposables?.dispose()
        // Dropping the disposed set makes the next disposeOnStop start a new one.
        stopDisposables = null
    }
}
