package app.cart

import app.cart.db.api.SelectActivePromotions
import app.cart.db.api.SelectAllMinimal
import app.cart.db.api.SelectAllWithTicket
import app.cart.db.api.SelectAllWithoutDiscountType
import com.fentarix.data.cart.model.DiscountType
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import app.transit.shared.persistence.local.source.Database
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A centralized interface for interacting with the cart table
 */
class CartRepository(private val db: Database) {
    /**
     * Inserts the given item into the cart, limited to 10 of any given ticket
     */
    fun addItem(item: PersistableCartItem) {
        db.cartQueries.transaction {
            // The count and the insert run in one transaction, so no other write to this database
            // can land between them.
            val existingTickets = db.cartQueries.countByTicketId(item.ticketId).executeAsOne()

            // At 10 or more rows for this ticket the call does nothing and reports nothing.
            if (existingTickets < 10) {
                // Adding any item drops all free ticket rows, even when the new item has no
                // promotion.
                db.cartQueries.deleteFreeTickets()

                db.cartQueries.insert(
                    ticketId = item.ticketId,
                    cartItemId = item.cartItemId,
                    description = item.promotion?.promoCodeDescription,
                    discountType = item.promotion?.discountType,
                    code = item.promotion?.promoCode,
                    discountedPrice = item.promotion?.discountedPrice,
                    discountedTotal = item.promotion?.discountedTotal,
                    error = item.promotion?.promoCodeError,
                    isApplied = false
                )
            }
        }
    }

    /**
     * Replaces the contents of the cart with the provided items, one entry per unit of quantity
     */
    fun replaceItems(items: List<PersistableCartItem>) {
        db.cartQueries.transaction {
            // Clearing and refilling in one transaction means observers never see a half-built
            // cart.
            db.cartQueries.clear()

            items.forEach { item ->
                repeat(item.quantity) {
                    db.cartQueries.insert(
                        ticketId = item.ticketId,
                        cartItemId = item.cartItemId,
                        description = item.promotion?.promoCodeDescription,
                        discountedPrice = item.promotion?.discountedPrice,
                        discountedTotal = item.promotion?.discountedTotal,
                        code = item.promotion?.promoCode,
                        error = item.promotion?.promoCodeError,
                        discountType = item.promotion?.discountType ?: DiscountType.INVALID,
                        isApplied = true
                    )
                }
            }
        }
    }

    /**
     * Emits the cart items once, excluding entries with [DiscountType.FREE_TICKET]
     */
    fun getCartItems(): Single<List<SelectAllWithoutDiscountType>> {
        return db.cartQueries
            .selectAllWithoutDiscountType(DiscountType.FREE_TICKET)
            .asObservable()
            .mapToList()
            .firstOrError()
    }

    /**
     * Flow of the totals for the entire cart
     */
    fun getCartTotals(): Observable<List<SelectAllWithTicket>> {
        return db.cartQueries
            .selectAllWithTicket()
            .asObservable()
            .mapToList()
    }

    /**
     * Flow of the offers for the entire cart
     */
    fun getCartOffers(): Observable<List<SelectAllMinimal>> {
        return db.cartQueries
            .selectAllMinimal()
            .asObservable()
            .mapToList()
    }

    /**
     * Flow of the product fees for the entire cart
     */
    fun getCartFees(): Observable<List<SelectActivePromotions>> {
        return db.cartQueries
            .selectActivePromotions()
            .asObservable()
            .mapToList()
    }

    /**
     * Removes all of the items in the cart
     */
    fun clearCart() {
        db.cartQueries.clear()
    }

    /**
     * Removes the single cart row with the given database id
     */
    fun removeLocalCartItem(dbId: Int) {
        db.cartQueries.deleteByDbId(dbId)
    }

    /**
     * Removes one cart row for the given ticket, the unit a tap on "remove" takes away
     */
    fun removeCartItemsWithTicketId(ticketId: Int) {
        db.cartQueries.deleteByTicketId(ticketId)
    }

    /**
     * Removes all of the items in the cart and resets the totals
     */
    fun resetCart() {
        db.cartQueries.clear()
        db.cartQueries.clearDiscounts()
    }
}
