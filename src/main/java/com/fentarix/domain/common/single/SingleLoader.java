package com.fentarix.domain.common.single;

import d.b.t;

/**
 * As a single-method interface, it can be implemented with a lambda.
 */
public interface SingleLoader {
    t load();
}
