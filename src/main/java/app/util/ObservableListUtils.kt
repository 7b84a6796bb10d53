package app.util

import app.common.core.Optional
import io.reactivex.Maybe
import io.reactivex.Observable

/** Subscribes to this observable at once and subscribes again each time [emissionObservable] emits. */
fun <T, E> Observable<T>.reloadOnEmission(emissionObservable: Observable<E>): Observable<T> {
    // switchMap disposes the running subscription to the source before subscribing again, so only
    // items from the latest subscription pass on.
    return compose { observable ->
        Observable.just(Unit)
            .concatWith(emissionObservable.map { Unit })
            .switchMap {
                observable
            }
    }
}

/** Emits the value computed by [valueBlock] at subscription time before the upstream items. */
fun <T> Observable<T>.startWithDeferred(valueBlock: () -> T): Observable<T> {
    // Maybe.defer calls valueBlock for each subscriber, not once when the operator is built.
    return compose { observable ->
        observable.startWith(Maybe.defer { Maybe.just(valueBlock()) }.toObservable())
    }
}

/** Maps each item together with the one before it; the first item is paired with itself. */
fun <T, R> Observable<T>.scanMap(mapper: (previous: T, current: T) -> R) : Observable<R> {
    // The seed empty list emits first and is filtered out. The first item gives a one-element
    // list, so it is paired with itself.
    return compose { observable ->
        observable.scan(listOf<T>()) { t1, t2 -> t1 + t2 }
            .map { it.takeLast(2) }
            .map { Pair(it.firstOrNull(), it.lastOrNull()) }
            .map<Optional<R>> { (previous, current) ->
                if (previous == null || current == null) {
                    Optional.Empty
                } else {
                    val value = mapper(previous, current)
                    // A null mapper result is dropped rather than emitted.
                    if (value != null) Optional.Some(value)
                    else Optional.Empty
                }
            }
            .filter { it is Optional.Some }
            .map { it.value!! }
    }
}

/** Combines the latest values of all observables into a list; emits an empty list when there are none. */
fun <T> List<Observable<T>>.combineLatestToList(): Observable<List<T>> {
    // combineLatest over no sources completes without emitting, so the empty list is emitted here
    // instead.
    return if (isEmpty()) {
        Observable.just(emptyList())
    } else {
        Observable.combineLatest(this) {
            (it as Array<T>).toList()
        }
    }
}
