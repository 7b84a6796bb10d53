/*
 * A null-free optional: Empty is a single object and Some wraps a non-null value. Equality needs
 * the same concrete class and equal values, so two Some instances holding equal values are equal,
 * while Empty is equal only to itself; hashCode is 0 for Empty.
 */
package app.common.core

sealed class Optional<out T : Any> {
    abstract val value: T?

    object Empty : Optional<Nothing>() {
        override val value
            get() = null

        override fun toString(): String = "Optional.Empty"
    }

    class Some<T : Any>(override val value: T) : Optional<T>() {

        override fun toString(): String = "Optional[$value]"

    }

    companion object {

    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Optional<*> || javaClass != other.javaClass -> false
            else -> value == other.value
        }
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

}
