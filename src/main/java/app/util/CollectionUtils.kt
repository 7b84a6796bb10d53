/*
 * Wraps maps and sets in read-only views backed by the originals.
 */
package app.util

import java.util.Collections

inline fun <K, V> Map<K, V>.asUnmodifiable(): Map<K, V> = Collections.unmodifiableMap(this)
inline fun <T> Set<T>.asUnmodifiable(): Set<T> = Collections.unmodifiableSet(this)
