/*
 * Turns stored ticket category rows into domain Category values.
 */
package app.tickets.repo

import app.cart.db.api.TicketCategory
import app.core.domain.tickets.model.Category

class CategoryMapper {

    /**
     * The arguments are positional, so their order must follow Category's constructor; the row's
     * icon becomes iconUrl.
     */
    fun toDomain(category: TicketCategory) = Category(
        category.categoryId,
        category.label,
        category.description,
        category.areaMap,
        category.areaDescription,
        category.icon,
        category.position
    )

    fun toDomain(categories: List<TicketCategory>): List<Category> = categories.map { toDomain(it) }
}
