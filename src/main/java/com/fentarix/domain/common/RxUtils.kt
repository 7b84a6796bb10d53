package com.fentarix.domain.common

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Subscribes for the side effect only and hands any error to [onError]. Nothing keeps the
 * subscription, so it runs to the end even if the caller goes away.
 */
fun Completable.subscribeWithErrorHandler(onError: (Throwable) -> Unit): Disposable =
    subscribe(Action {}, Consumer { onError(it) })

fun Completable.fireAndForget(onError: (Throwable) -> Unit) {
    subscribeWithErrorHandler(onError)
}

/** The value is dropped: only the work and its failure matter. */
fun Single<*>.fireAndForget(onError: (Throwable) -> Unit) {
    ignoreElement().fireAndForget(onError)
}

fun Completable.subscribeAndLog(onError: (Throwable) -> Unit) {
    subscribeWithErrorHandler(onError)
}

/** Call form of the extensions above. */
object RxUtils {

    fun subscribeWithErrorHandler(completable: Completable, onError: (Throwable) -> Unit): Disposable =
        completable.subscribeWithErrorHandler(onError)

    fun subscribe(completable: Completable, onError: (Throwable) -> Unit): Disposable =
        completable.subscribeWithErrorHandler(onError)

    fun subscribe(single: Single<*>, onError: (Throwable) -> Unit): Disposable =
        single.ignoreElement().subscribeWithErrorHandler(onError)

    fun fireAndForget(completable: Completable, onError: (Throwable) -> Unit) {
        completable.fireAndForget(onError)
    }
}
