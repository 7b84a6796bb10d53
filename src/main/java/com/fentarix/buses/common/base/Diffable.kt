/*
 * Items that diff by content: isEqualTo simply delegates to equals().
 */
package com.fentarix.buses.common.base

import com.fentarix.buses.common.util.recycler.DiffItem

interface Diffable : DiffItem<Diffable> {

    override fun isEqualTo(other: Diffable): Boolean = this == other
}
