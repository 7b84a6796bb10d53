package com.fentarix.domain.common.single;

import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;

/**
 * As a single-method interface, it can be implemented with a lambda.
 */
public interface SingleLoader {
    Scheduler load();

    /** The scheduler results are observed on; view models read it as a property. */
    default Scheduler getScheduler() {
        return load();
    }

    /** For compose(): observes a Single's result on this scheduler. */
    default <T> SingleTransformer<T, T> applySingleScheduler() {
        return single -> single.observeOn(load());
    }
}
