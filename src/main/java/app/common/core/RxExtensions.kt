package app.common.core

import io.reactivex.Observable

/**
 * Maps through optional and return first value
 * If empty then return [Optional.Empty]
 */
fun <T : Any> Observable<b.q.b.b_2<T>>.mapToFirstOrEmpty(): Observable<Optional<T>> =
    map {
        // A null from d() becomes Empty, so downstream never sees a null value.
        when (val value = it.d()) {
            null -> Optional.Empty
            else -> Optional.Some(value)
        }
    }

/**
 * Maps through optional and return first value or throw exception if not possible
 */
fun <T : Any> Observable<b.q.b.b_2<T>>.mapToOneOrThrow(): Observable<T> =
    map {
        // A null from d() errors the stream instead of being emitted.
        it.d() ?: throw NullPointerException()
    }
