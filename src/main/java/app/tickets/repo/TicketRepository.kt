/*
 * Keeps a local ticket catalogue in step with the remote ticket API and exposes it as reactive
 * streams of domain objects. syncTickets downloads the catalogue since the stored update date,
 * flattens it into categories, groupings, passenger types, products and ticket records, and writes
 * them with the new date. clearCache wipes the same tables and resets that date, so the two calls
 * share the update date in AppPreferences. The read methods turn database rows into domain models,
 * either field by field in this class or through the injected mappers.
 */
package app.tickets.repo

import app.cart.db.api.Ticket as TicketCatalogue
import app.cart.db.api.TicketCategory
import app.cart.db.api.TicketGrouping
import app.cart.db.api.PassengerType as Tickets_passenger_type
import app.cart.db.api.TicketProduct as Tickets_product
import app.journey.activation.toEncryptable
import com.fentarix.data.ticket.PersistableTicketsValidity
import com.fentarix.data.ticket.PersistableTicketsValidityPeriod
import com.fentarix.data.ticket.PersistableTicketsVariant
import com.fentarix.data.ticket.PersistableVariantAndValidity
import com.fentarix.data.ticket.TicketApi
import com.fentarix.data.ticket.TicketService
import com.fentarix.data.util.toOptional
import com.fentarix.domain.common.AppPreferences
import app.ticket.model.TicketColor
import com.fentarix.domain.tickets.model.GroupedProduct
import app.core.domain.tickets.model.Ticket
import app.tickets.repo.model.Zone
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.math.BigDecimal

/**
 * Every collaborator is injected; the repository holds no state of its own beyond what it reads
 * and writes through preferences and databaseAccessor.
 */
class TicketRepository constructor(
    private val preferences: AppPreferences,
    private val ticketApi: TicketApi,
    private val databaseAccessor: TicketService,
    private val categoryDatabaseMapper: CategoryMapper,
    private val groupingDatabaseMapper: GroupingMapper,
    private val passengerTypeDatabaseMapper: PassengerTypeMapper,
    private val productMapper: ProductMapper,
    private val ticketWithProductMapper: TicketWithProductMapper
) {

    /**
     * The cache wipe and the date reset run together, lazily on subscription; resetting the date
     * keeps the next syncTickets request from sending a date that no longer matches the emptied
     * tables.
     */
    fun clearCache(): Completable =
        Completable.fromAction {
            databaseAccessor.clearCache()
            preferences.lastTicketCatalogueUpdate = ""
        }

    /**
     * Returns the accessor's result unchanged, with no mapping to a domain type.
     */
    fun getTicketById(id: Int) =
        this.databaseAccessor.getTicketById(id)

    /**
     * Each row becomes a Zone, and distinct() then drops Zones that compare equal, so a group
     * returned by several rows appears once in the list.
     */
    fun getGroupsByTicketIds(id: Int, ticketIds: List<Int>): Single<List<Zone>> {
        return databaseAccessor
            .getGroupsByTicketIds(id, ticketIds)
            .map {
                it.map { group ->
                    Zone(
                        group.groupingId,
                        group.categoryId,
                        group.label,
                        group.description,
                        group.areaMap,
                        group.areaDescription,
                        group.icon,
                        group.position
                    )
                }.distinct()
            }
    }

    /**
     * distinctUntilChanged skips a database emission equal to the previous one, so subscribers are
     * not re-notified for an unchanged list.
     */
    fun observeAllTickets() = databaseAccessor.observeAllTickets().distinctUntilChanged()
        .map {
            // Null text fields become "" and null positions become 0. The list is ordered by
            // grouping position, then product position, then ticket id; for example two tickets
            // with grouping position 1 and product position 0 and ids 5 and 3 come out as 3 then
            // 5.
            it.map { ticket ->
                Ticket(
                    ticket.ticketId,
                    ticket.productId,
                    ticket.groupingId,
                    ticket.label ?: "",
                    ticket.groupingLabel ?: "",
                    ticket.passengerTypeId,
                    ticket.passengerTypeLabel ?: "",
                    ticket.passengerDescription ?: "",
                    ticket.passengerTypePosition ?: 0,
                    BigDecimal(ticket.price),
                    ticket.icon,
                    TicketColor(ticket.colors, ticket.colorAngle),
                    ticket.groupingPosition ?: 0,
                    ticket.productPosition ?: 0
                )
            }.sortedWith(compareBy({ it.groupingPosition }, { it.position }, { it.ticketId }))
        }

    /**
     * The mapper receives the whole emitted list rather than one category at a time.
     */
    fun observeCategories() =
        this.databaseAccessor.observeCategories().map { it.let(categoryDatabaseMapper::toDomain) }

    /**
     * firstOrError takes only the first emission and signals an error if the stream completes
     * without emitting.
     */
    fun getCategoryById(id: Int) =
        this.databaseAccessor.getCategoryById(id).map { categoryDatabaseMapper.toDomain(it) }.firstOrError()

    /**
     * Single.defer delays the API call until subscription, so the authorization header and last
     * update date are read fresh each time rather than when syncTickets is called. Any exception
     * from the API or the inserts reaches subscribers as an error of the returned Completable.
     */
    fun syncTickets(): Completable =
        Single.defer {
            this.ticketApi.getOrderedTickets(preferences.getAuthorizationHeader(), preferences.lastTicketCatalogueUpdate)
        }
            .map { it.data }
            .doOnSuccess { ticketCategories ->
                // The whole catalogue and the update date are stored in one transaction.
                databaseAccessor.database.transaction {

                    // Inserts follow the nesting of the response: categories, then their
                    // groupings, then the passenger types and products referenced by catalogue
                    // entries, and finally the ticket records that point to them.
                    databaseAccessor.insertCategories(
                        ticketCategories.map {
                            TicketCategory.TicketCategoryImpl(
                                it.categoryId,
                                it.label,
                                it.description,
                                it.areaMap,
                                it.areaDescription,
                                it.icon,
                                it.position
                            )
                        }
                    )

                    // Groupings from every category are merged into one list before insertion.
                    val groupings = ticketCategories.map { it.ticketsGroupings }.flatten()

                    databaseAccessor.insertGroupings(
                        groupings.map {
                            TicketGrouping.TicketGroupingImpl(
                                it.groupingId,
                                it.categoryId,
                                it.label,
                                it.description,
                                it.areaMap,
                                it.areaDescription,
                                it.icon,
                                it.position
                            )
                        }
                    )

                    // Each catalogue entry yields one passenger type, one product and one ticket
                    // record below, so a passenger type or product shared by several entries is
                    // passed to the insert once per entry.
                    val catalogues = groupings.map { it.ticketsCatalogues }.flatten()

                    databaseAccessor.insertPassengerTypes(
                        catalogues.map {
                            Tickets_passenger_type.PassengerTypeImpl(
                                it.ticketsPassengerType.passengerTypeId,
                                it.ticketsPassengerType.label,
                                it.ticketsPassengerType.description,
                                false,
                                it.ticketsPassengerType.position
                            )
                        }
                    )

                    // A product with null ticketsValidityPeriods keeps null there rather than an
                    // empty list; the variant, validity and periods are bundled and converted with
                    // toEncryptable before being stored.
                    databaseAccessor.insertTickets(
                        catalogues.map {
                            Tickets_product.TicketProductImpl(
                                it.ticketsProduct.productId,
                                it.ticketsProduct.label,
                                it.ticketsProduct.description,
                                it.ticketsProduct.quantity,
                                it.ticketsProduct.subscription,
                                it.ticketsProduct.whenCanITravel,
                                it.ticketsProduct.passengerCount,
                                PersistableVariantAndValidity(
                                    null,
                                    null,
                                    PersistableTicketsVariant(
                                        it.ticketsProduct.ticketsVariant.variantId,
                                        it.ticketsProduct.ticketsVariant.label,
                                        it.ticketsProduct.ticketsVariant.duration,
                                        it.ticketsProduct.ticketsVariant.durationType
                                    ),
                                    PersistableTicketsValidity(
                                        it.ticketsProduct.ticketsValidity.validityId,
                                        it.ticketsProduct.ticketsValidity.label,
                                        it.ticketsProduct.ticketsValidity.dayRollover
                                    ),
                                    it.ticketsProduct.ticketsValidityPeriods?.map { period ->
                                        PersistableTicketsValidityPeriod(
                                            period.validityId,
                                            period.recurringDays,
                                            period.dateFrom,
                                            period.timeFrom,
                                            period.dateTo,
                                            period.timeTo
                                        )
                                    }
                                ).toEncryptable(),
                                it.ticketsProduct.position
                            )
                        }
                    )

                    // These records carry the passenger type, grouping and product ids that link
                    // them to the rows inserted above.
                    databaseAccessor.insertTicketRecords(
                        catalogues.map {
                            // The composite key joins three ids with dashes, e.g. ticket 12,
                            // passenger type 3 and validity 7 give "12-3-7". Null colours are
                            // stored as an empty list.
                            TicketCatalogue.Impl(
                                it.id,
                                it.ticketsPassengerType.passengerTypeId,
                                it.groupingId,
                                it.productId,
                                it.name,
                                it.label,
                                it.price,
                                it.availableFrom,
                                it.availableTo,
                                it.activateFrom,
                                it.activateTo,
                                it.expiry,
                                it.purchasable,
                                it.promoted,
                                it.isMultiActivation,
                                it.restricted,
                                it.restrictedMessage,
                                // Key built from ticket, passenger type and validity ids
                                "${it.id}-${it.ticketsPassengerType.passengerTypeId}-${it.ticketsProduct.ticketsValidity.validityId}",
                                it.ticketsCatalogueColours?.map { color -> color.value } ?: listOf(),
                                it.colourAngle
                            )
                        }
                    )

                    // The date is written last, inside the transaction, and ISO_DATE keeps only
                    // the calendar date, so the time of day of the sync is not recorded.
                    preferences.lastTicketCatalogueUpdate = LocalDateTime.now().format(DateTimeFormatter.ISO_DATE)
                }
            }
            .toObservable()
            .share()
            .ignoreElements()

    /**
     * Like getCategoryById, this yields a Single that errors if the stream completes before any
     * grouping is emitted.
     */
    fun getGroupingById(id: Int) =
        this.databaseAccessor.getGroupingById(id).map { groupingDatabaseMapper.toDomain(it) }.firstOrError()

    /**
     * Each mapped passenger type is wrapped with toOptional, so the stream emits Optional values.
     */
    fun getPassengerTypeById(id: Int) =
        this.databaseAccessor.getPassengerTypeById(id).map(passengerTypeDatabaseMapper::toDomain).map { it.toOptional() }

    /**
     * Despite the get prefix this observes the product, so it keeps emitting as the stored product
     * changes, each value mapped and wrapped with toOptional.
     */
    fun getProductById(id: Int) =
        this.databaseAccessor.observeProductById(id).map(productMapper::toDomain).map { it.toOptional() }

    /**
     * Emits the mapped ticket together with its product on every change, each wrapped with
     * toOptional.
     */
    fun observeTicketWithProductById(id: Int) = this.databaseAccessor
        .observeTicketWithProductById(id)
        .map(ticketWithProductMapper::toDomain)
        .map { it.toOptional() }

    /**
     * Equal consecutive lists from the database are dropped before mapping, so an unchanged result
     * does not trigger a new emission.
     */
    fun observeGroupedProducts(id: Int) = this.databaseAccessor.observeGroupedProducts(id)
        .distinctUntilChanged()
        .map {
            // Null labels and descriptions become "", and null positions become 0. No
            // sorting is applied here, so order comes from the database query.
            it.map { product ->
                GroupedProduct(
                    product.ticketId,
                    product.productId,
                    product.groupingId,
                    product.label ?: "",
                    product.passengerTypeId,
                    product.passengerTypeLabel ?: "",
                    product.passengerDescription ?: "",
                    product.position ?: 0,
                    BigDecimal(product.price),
                    product.icon,
                    TicketColor(product.colors, product.colorAngle),
                    product.passengerPosition ?: 0
                )
            }
        }

    fun observeGroupings(id: Int) = this.databaseAccessor.observeGroupings(id)
        .map(groupingDatabaseMapper::toDomain)
}
