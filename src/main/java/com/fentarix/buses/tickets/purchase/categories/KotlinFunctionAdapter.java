/*
 * Lets a Kotlin Function1 be used where RxJava expects its Function, by forwarding each apply call
 * to invoke and returning its result unchanged.
 */
package com.fentarix.buses.tickets.purchase.categories;

final class KotlinFunctionAdapter implements io.reactivex.functions.Function {
    private final kotlin.jvm.functions.Function1 function;

    KotlinFunctionAdapter(final kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return function.invoke(o);
    }
}
