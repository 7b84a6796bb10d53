/*
 * Inline checks for whether any Resource is in the Error or Loading state.
 */
package app.common.core

val Resource<*>.isError: Boolean
    inline get() = this is Resource.Error

val Resource<*>.isLoading: Boolean
    inline get() = this is Resource.Loading
