/*
 * Checks that an index lies inside a list's bounds.
 */
package app.util

fun List<Any>.isInRange(index: Int) = index >= 0 && index < this.size
