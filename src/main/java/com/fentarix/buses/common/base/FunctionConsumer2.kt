package com.fentarix.buses.common.base

import d.b.c0.g_2

/**
 * Each value is passed to callback unchanged, null included.
 */
class FunctionConsumer2(private val callback: (it: Any?) -> Unit) : g_2<Any> {
    override fun a(it: Any?) {
        callback(it)
    }
}
