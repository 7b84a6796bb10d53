package app.util

import app.common.core.Resource
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Wraps emissions in [Resource]: starts with a loading state holding the cached value,
 * reports errors to [errorBlock] and keeps the last known data in later states.
 */
fun <T> Observable<T>.wrapResult(cacheBlock: () -> T? = { null }, errorBlock: (Throwable) -> Unit) : Observable<Resource<T>> {
    // Loading comes first. An error is reported and then ends the stream as Error. Fallback data
    // reaches only one item back, e.g. Loading(cached), Error(e) gives Error(e, cached).
    return compose { obs ->
        obs.map<Resource<T>> { Resource.Success(it) }
            .startWithDeferred { Resource.Loading(cacheBlock()) }
            .doOnError { t ->
                errorBlock(t)
            }
            .onErrorReturn { t ->
                Resource.Error(t)
            }
    }.scanMap { p, c -> c.withFallbackValue(p.lastData) }
}

/**
 * A Single emits once, so this yields Loading then Success or Error.
 */
fun <T> Single<T>.wrapResult(cacheBlock: () -> T? = { null }, errorBlock: (Throwable) -> Unit) : Observable<Resource<T>> {
    return toObservable().wrapResult(cacheBlock, errorBlock)
}

/** Fills missing data of a loading or error state with [fallback]. */
private fun <T> Resource<T>.withFallbackValue(fallback: T?) : Resource<T> {
    return when (this) {
        is Resource.Loading -> Resource.Loading(lastData ?: fallback)
        is Resource.Error -> Resource.Error(exception, lastData ?: fallback)
        is Resource.Success -> this
    }
}
