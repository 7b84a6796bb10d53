/*
 * Base for caches handed a ViewProperty through setValue; the base throws on every call, while
 * NoOpCacheProperty accepts and ignores it.
 */
package com.fentarix.buses.common.util

/**
 * Provides caching for {@link ViewProperty} instances.
 */
open class AbstractCacheProperty {

    internal open fun setValue(property: ViewProperty<*>) {
        throw NullPointerException()
    }

    object NoOpCacheProperty : AbstractCacheProperty() {
        internal override fun setValue(property: ViewProperty<*>) {

        }
    }

}
