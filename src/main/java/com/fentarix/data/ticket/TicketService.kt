/*
 * Reads and writes the ticket catalogue tables through the SQLDelight queries on one Database.
 * Single reads run their query only when subscribed. Observable reads use asObservable, so they
 * query again and emit whenever the table they read is changed through these queries. The insert
 * methods write one row per item and open no transaction of their own, so a caller who needs
 * all-or-nothing wraps them in database.transaction. clearCache empties the same tables
 * atomically.
 */
package com.fentarix.data.ticket

import app.cart.db.api.PassengerType
import app.cart.db.api.SelectByIdWithProduct
import app.cart.db.api.Ticket
import app.cart.db.api.TicketCatalogRecord
import app.cart.db.api.TicketCategory
import app.cart.db.api.TicketData
import app.cart.db.api.TicketGrouping
import app.cart.db.api.TicketOptionRecord
import app.cart.db.api.TicketProduct
import app.common.core.Optional
import app.transit.shared.persistence.local.source.Database
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import com.squareup.sqldelight.runtime.rx.mapToOne
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Reads and writes the ticket catalogue: categories, groupings, passenger types, products and
 * tickets. [database] is exposed so a sync can write the whole catalogue in one transaction.
 */
class TicketService(db: Database) {

    val database: Database = db

    /**
     * Empties every catalogue table in one transaction.
     */
    fun clearCache() {
        // Rows that hold another table's id are deleted before the rows they point to: tickets
        // first (they hold product, passenger type and grouping ids), then categories last
        // (groupings hold a category id).
        database.transaction {
            database.ticketQueries.clear()
            database.productQueries.clear()
            database.passengerTypeQueries.clear()
            database.ticketGroupingQueries.clear()
            database.categoryQueries.clear()
        }
    }

    /**
     * executeAsOneOrNull gives null for no row, which becomes Optional.Empty because Rx cannot
     * emit null. It throws if the query returns more than one row.
     */
    fun getTicketById(id: Int): Single<Optional<TicketData>> = Single.fromCallable {
        database.ticketQueries.selectTicketData(id).executeAsOneOrNull()
            ?.let { Optional.Some(it) } ?: Optional.Empty
    }

    /**
     * The groupings of the category that hold any of the given tickets, once each.
     */
    fun getGroupsByTicketIds(id: Int, ticketIds: List<Int>): Single<List<TicketGrouping>> =
        Single.fromCallable {
            // The query runs on each subscription, not when the Single is built.
            database.ticketGroupingQueries.selectByCategoryAndIds(id, ticketIds).executeAsList()
        }

    /**
     * A new list is emitted every time the ticket table changes, so subscribers must be disposed
     * to stop it.
     */
    fun observeAllTickets(): Observable<List<TicketCatalogRecord>> =
        database.ticketQueries.selectPromoted().asObservable().mapToList()

    /**
     * Categories with a ticket on sale now. Availability bounds are compared as ISO local
     * date-time strings.
     */
    fun observeCategories(): Observable<List<TicketCategory>> {
        // now is fixed when observeCategories is called, not on each emission. A subscription kept
        // open keeps filtering against that moment.
        val now = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        return database.categoryQueries.selectPurchasable(now, now).asObservable().mapToList()
    }

    /**
     * mapToOne, here and in the single-row lookups below, makes the stream fail when the id
     * matches no row.
     */
    fun getCategoryById(id: Int): Observable<TicketCategory> =
        database.categoryQueries.selectById(id).asObservable().mapToOne()

    fun getGroupingById(id: Int): Observable<TicketGrouping> =
        database.ticketGroupingQueries.selectByGroupingId(id).asObservable().mapToOne()

    fun observeGroupings(id: Int): Observable<List<TicketGrouping>> =
        database.ticketGroupingQueries.selectByCategoryId(id).asObservable().mapToList()

    fun getPassengerTypeById(id: Int): Observable<PassengerType> =
        database.passengerTypeQueries.selectById(id).asObservable().mapToOne()

    fun observeProductById(id: Int): Observable<TicketProduct> =
        database.productQueries.selectById(id).asObservable().mapToOne()

    fun observeTicketWithProductById(id: Int): Observable<SelectByIdWithProduct> =
        database.ticketQueries.selectByIdWithProduct(id).asObservable().mapToOne()

    fun observeGroupedProducts(id: Int): Observable<List<TicketOptionRecord>> =
        database.ticketQueries.selectByGrouping(id).asObservable().mapToList()

    /**
     * Each item is a separate insert. Outside a transaction, observers are notified once per row.
     */
    fun insertCategories(categories: List<TicketCategory>) {
        categories.forEach {
            database.categoryQueries.insert(it.categoryId, it.label, it.description, it.areaMap,
                it.areaDescription, it.icon, it.position)
        }
    }

    fun insertGroupings(groupings: List<TicketGrouping>) {
        groupings.forEach {
            database.ticketGroupingQueries.insert(it.groupingId, it.categoryId, it.label,
                it.description, it.areaMap, it.areaDescription, it.icon, it.position)
        }
    }

    fun insertPassengerTypes(passengerTypes: List<PassengerType>) {
        passengerTypes.forEach {
            database.passengerTypeQueries.insert(it.passengerTypeId, it.label, it.description,
                it.isPrimary, it.position)
        }
    }

    /**
     * Despite its name, this method writes the product table. Ticket rows go through
     * insertTicketRecords.
     */
    fun insertTickets(products: List<TicketProduct>) {
        products.forEach {
            database.productQueries.insert(it.productId, it.label, it.description, it.quantity,
                it.isSubscription, it.whenCanITravel, it.passengerCount, it.variantAndValidity,
                it.position)
        }
    }

    /**
     * The passengerTypeId, groupingId and productId of each ticket refer to rows written by the
     * inserts above and emptied after them by clearCache.
     */
    fun insertTicketRecords(tickets: List<Ticket>) {
        tickets.forEach {
            database.ticketQueries.insertTicket(it.id, it.passengerTypeId, it.groupingId,
                it.productId, it.name, it.label, it.price, it.availableFrom, it.availableTo,
                it.expiry, it.isPurchasable, it.isPromoted, it.colors, it.colorAngle,
                it.ticketTypeIdentifier, it.isMultiActivation, it.restricted, it.restrictedMessage)
        }
    }
}
