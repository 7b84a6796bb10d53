package app.common.buses.base.util

import io.reactivex.Observable

/**
 * Subscribes to this stream at once and again on each [refresh] event, dropping the previous
 * subscription, e.g. to ask for the location anew once location settings are turned on.
 */
fun <T> Observable<T>.withRefresh(refresh: Observable<Unit>): Observable<T> =
    refresh.startWith(Unit).switchMap { this }
