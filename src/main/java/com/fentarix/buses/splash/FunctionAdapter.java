/*
 * Lets a Kotlin Function1 serve as an RxJava Function by forwarding apply to invoke and casting
 * the result to R unchecked.
 */
package com.fentarix.buses.splash;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter<T, R> implements Function<T, R> {
    private final Function1 mapper;

    FunctionAdapter(Function1 function) {
        this.mapper = function;
    }

    @Override
    public final R apply(T obj) {
        return (R) this.mapper.invoke(obj);
    }
}
