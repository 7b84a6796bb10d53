package app.account

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer; the function's result is ignored.
@SuppressWarnings("UNCHECKED_CAST")
private class FunctionResultConsumer<T>(private val callback: (T) -> Any) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast is unchecked under erasure, so a wrong type fails inside callback.
        callback(t as T)
    }
}
