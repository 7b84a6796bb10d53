/*
 * Models loading state: Success holds data, while Loading and Error may keep the last known data.
 * dataOrNull yields data only for Success, so Loading and Error return null even when they carry
 * lastData. Each subclass compares by value and supplies its own equals, hashCode and toString.
 */
package app.common.core

/** A resource that starts as loading, can end in either success or failure. */
sealed class Resource<out T> {
    /**
     * For Success this is the data itself; for Loading and Error it is the last known value or
     * null.
     */
    abstract val lastData: T?

    open val dataOrNull: T?
        get() = (this as? Success)?.data

    /**
     * Success always applies the mapper, while Loading and Error apply it only to non-null
     * lastData; Loading(null).map { } gives Loading(null) without calling the mapper, and Error
     * keeps the same exception.
     */
    fun <R> map(mapper: (T) -> R): Resource<R> {
        return when (this) {
            is Success -> Success(mapper(data))
            is Loading -> Loading(lastData?.let(mapper))
            is Error -> Error(exception, lastData?.let(mapper))
        }
    }

    class Success<out T>(val data: T) : Resource<T>() {

        override val lastData: T
            get() = data

        override val dataOrNull get() = data

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Success<*> || data != other.data -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String = "Success(data=$data)"

    }

    class Loading<out T>(override val lastData: T? = null) : Resource<T>() {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Loading<*> || lastData != other.lastData -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return lastData?.hashCode() ?: 0
        }

        override fun toString(): String = "Loading(lastData=$lastData)"
    }

    class Error<out T>(
        val exception: Throwable,
        override val lastData: T? = null
    ) : Resource<T>() {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                // Throwable does not override equals, so two errors match only when they hold the
                // very same exception instance.
                other !is Error<*> || exception != other.exception || lastData != other.lastData -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            // Combines both fields so errors with the same exception but different lastData
            // usually hash differently.
            return 31 * exception.hashCode() + (lastData?.hashCode() ?: 0)
        }

        override fun toString(): String = "Error(exception=$exception, lastData=$lastData)"
    }

    override fun toString(): String =
        when (this) {
            is Success -> "Success[data=$data"
            is Loading -> "Loading[lastData=$lastData]"
            is Error -> "Error[exception=$exception, lastData=$lastData]"
        }
}
