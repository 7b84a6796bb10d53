package app.cart.db.api

/**
 * One-way mapping from stored rows to domain objects; convertAll keeps input order.
 */
interface Converter<TDomain, TPersistable> {
    /**
     * Converts the given persistable object to a domain object.
     */
    fun convert(persistable: TPersistable): TDomain

    /**
     * Utility method to convert all given persistables using this converter
     * and return them as a [List].
     */
    fun convertAll(from: List<TPersistable>): List<TDomain> = from.map { convert(it) }
}
