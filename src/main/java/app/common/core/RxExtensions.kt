package app.common.core

import io.reactivex.Observable

/**
 * Maps through optional and return first value
 * If empty then return [Optional.Empty]
 */
fun <T : Any> Observable<com.squareup.sqldelight.Query<T>>.mapToFirstOrEmpty(): Observable<Optional<T>> =
    map {
        // A null from executeAsOneOrNull() becomes Empty, so downstream never sees a null value.
        when (val value = it.executeAsOneOrNull()) {
            null -> Optional.Empty
            else -> Optional.Some(value)
        }
    }

/**
 * Maps through optional and return first value or throw exception if not possible
 */
fun <T : Any> Observable<com.squareup.sqldelight.Query<T>>.mapToOneOrThrow(): Observable<T> =
    map {
        // A null from executeAsOneOrNull() errors the stream instead of being emitted.
        it.executeAsOneOrNull() ?: throw NullPointerException()
    }
