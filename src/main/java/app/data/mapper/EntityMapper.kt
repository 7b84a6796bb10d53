package app.data.mapper

/**
 * Generic mapper from an entity type to a domain type.
 */
interface EntityMapper<TEntity, TDomain> {
    fun map(from: TEntity): TDomain

    /**
     * Maps each element in order; an empty list gives an empty list.
     */
    fun mapList(from: List<TEntity>): List<TDomain> {
        return from.map { map(it) }
    }
}
