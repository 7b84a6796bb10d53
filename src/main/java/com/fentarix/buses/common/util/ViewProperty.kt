package com.fentarix.buses.common.util

import kotlin.properties.ReadOnlyProperty

/**
 * A delegate for a view looked up by id. [clear] drops any view it holds, so a destroyed view
 * is not kept alive and the next read looks it up again.
 */
abstract class ViewProperty<T> : ReadOnlyProperty<Any, T> {
    abstract fun clear()
}
