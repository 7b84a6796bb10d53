/*
 * Holds the category list's three load states: loading, failed, or loaded items.
 */
package com.fentarix.buses.tickets.purchase.categories

sealed class TicketCategoriesState {
    data class Success(val items: List<TicketCategoryItem>) : TicketCategoriesState()
    object Loading : TicketCategoriesState()
    object Error : TicketCategoriesState()
}
