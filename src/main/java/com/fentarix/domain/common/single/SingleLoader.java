package com.fentarix.domain.common.single;

import io.reactivex.Scheduler;

/**
 * As a single-method interface, it can be implemented with a lambda.
 */
public interface SingleLoader {
    Scheduler load();
}
