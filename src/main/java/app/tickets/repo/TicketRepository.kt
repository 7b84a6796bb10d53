package app.tickets.repo

import com.fentarix.data.common.database.TicketCatalogue
import app.cart.db.api.TicketCategory
import app.cart.db.api.TicketGrouping
import com.fentarix.data.common.database.Tickets_passenger_type
import com.fentarix.data.common.database.Tickets_product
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
import com.fentarix.domain.tickets.model.Ticket
import com.fentarix.domain.tickets.model.Zone
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.math.BigDecimal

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

    fun clearCache(): Completable =
        Completable.fromAction {
            databaseAccessor.clearCache()
            // Both are reset together, so the next sync does not send a stored update value that
            // describes a catalogue no longer in the database.
            preferences.lastCatalogueUpdate = ""
        }

    fun getTicketById(id: Int) =
        this.databaseAccessor.getTicketById(id)

    fun getGroupsByTicketIds(id: Int, ticketIds: List<Int>): Single<List<Zone>> {
        return databaseAccessor
            .getGroupsByTicketIds(id, ticketIds)
            .map {
                // distinct drops repeated zones by Zone equality. This matters when several of the
                // given tickets resolve to the same grouping row.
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

    fun observeAllTickets() = databaseAccessor.observeAllTickets().distinctUntilChanged()
        .map {
            // Null labels and descriptions become "", and null positions become 0. Items without a
            // position therefore sort before those with positive positions.
            it.map { ticket ->
                Ticket(
                    ticket.id,
                    ticket.groupingId,
                    ticket.categoryId,
                    ticket.shortLabel ?: "",
                    ticket.label ?: "",
                    ticket.passengerTypeId,
                    ticket.description ?: "",
                    ticket.currency,
                    BigDecimal(ticket.price),
                    ticket.icon,
                    TicketColor(ticket.backgroundColor, ticket.textColor),
                    ticket.categoryPosition ?: 0,
                    ticket.groupingPosition ?: 0,
                    ticket.position ?: 0
                )
            }.sortedWith(compareBy({ it.categoryPosition }, { it.groupingPosition }, { it.ticketId }))
        }

    fun observeCategories() =
        this.databaseAccessor.observeCategories().map { it.let(categoryDatabaseMapper::toDomain) }

    fun getCategoryById(id: Int) =
        this.databaseAccessor.getCategoryById(id).map { categoryDatabaseMapper.toDomain(it) }

    fun syncTickets(): Completable =
        Single.defer {
            // Deferred so the last update value and authorization header are read at each
            // subscription rather than when syncTickets is called. A retried or resubscribed sync
            // therefore sends the current values.
            this.ticketApi.getOrderedTickets(preferences.authorizationHeader, preferences.lastCatalogueUpdate)
        }
            .map { it.categories }
            .doOnSuccess { ticketCategories ->
                // The whole catalogue and the update date are stored in one transaction.
                databaseAccessor.database.transaction {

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

                    // Groupings from every category are merged into one list, and the catalogue
                    // items from every grouping are merged below in the same way.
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

                    val catalogues = groupings.map { it.ticketsCatalogues }.flatten()

                    // One entry is passed per catalogue item, so a passenger type shared by
                    // several items appears more than once in this list.
                    databaseAccessor.insertPassengerTypes(
                        catalogues.map {
                            Tickets_passenger_type.Impl(
                                it.passengerType.passengerTypeId,
                                it.passengerType.label,
                                it.passengerType.description,
                                false,
                                it.passengerType.position
                            )
                        }
                    )

                    // One product is passed per catalogue item, so a product shared by several
                    // items is repeated here too. Variant, validity and periods are stored
                    // together as one encryptable value.
                    databaseAccessor.insertTickets(
                        catalogues.map {
                            Tickets_product.Impl(
                                it.product.productId,
                                it.product.label,
                                it.product.description,
                                it.product.duration,
                                it.product.personal,
                                it.product.type,
                                it.product.minQuantity,
                                PersistableVariantAndValidity(
                                    it.product.variant.groupId,
                                    it.product.variant.groupLabel,
                                    PersistableTicketsVariant(
                                        it.product.variant.variantId,
                                        it.product.variant.label,
                                        it.product.variant.groupId,
                                        it.product.variant.groupLabel
                                    ),
                                    PersistableTicketsValidity(
                                        it.product.validity.validityId,
                                        it.product.validity.label,
                                        it.product.validity.description
                                    ),
                                    it.product.validityPeriods?.map { period ->
                                        PersistableTicketsValidityPeriod(
                                            period.id,
                                            period.label,
                                            period.startDate,
                                            period.endDate,
                                            period.startTime,
                                            period.endTime
                                        )
                                    }
                                ).toEncryptable(),
                                it.product.position
                            )
                        }
                    )

                    // The record key joins ticket id, passenger type id and validity id with
                    // dashes. For example, ticket 12 with passenger type 3 and validity 7 gives
                    // "12-3-7". Missing colors are stored as an empty list.
                    databaseAccessor.insertTicketRecords(
                        catalogues.map {
                            TicketCatalogue.Impl(
                                it.id,
                                it.passengerType.passengerTypeId,
                                it.ticketId,
                                it.groupingId,
                                it.label,
                                it.shortLabel,
                                it.price,
                                it.currency,
                                it.description,
                                it.validFrom,
                                it.validTo,
                                it.duration,
                                it.active,
                                it.available,
                                it.visible,
                                it.discounted,
                                it.note,
                                // Key built from ticket, passenger type and validity ids
                                "${it.ticketId}-${it.passengerType.passengerTypeId}-${it.product.validity.validityId}",
                                it.colors?.map { color -> color.value } ?: listOf(),
                                it.maxQuantity
                            )
                        }
                    )

                    // ISO_DATE keeps only year, month and day, so several syncs on the same day
                    // store the same value. The value is written after the inserts and is sent to
                    // getOrderedTickets on the next sync.
                    preferences.lastCatalogueUpdate = LocalDateTime.now().format(DateTimeFormatter.ISO_DATE)
                }
            }
            .toObservable()
            .share()
            .ignoreElements()

    fun getGroupingById(id: Int) =
        this.databaseAccessor.getGroupingById(id).map { groupingDatabaseMapper.toDomain(it) }

    /**
     * An empty or absent passenger type is exposed as an empty optional rather than as an error.
     */
    fun getPassengerTypeById(id: Int) =
        this.databaseAccessor.getPassengerTypeById(id).map(passengerTypeDatabaseMapper::toDomain).map { it.toOptional() }

    /**
     * An empty or absent product is exposed as an empty optional rather than as an error.
     */
    fun getProductById(id: Int) =
        this.databaseAccessor.observeProductById(id).map(productMapper::toDomain).map { it.toOptional() }

    fun observeTicketWithProductById(id: Int) = this.databaseAccessor
        .observeTicketWithProductById(id)
        .map(ticketWithProductMapper::toDomain)
        .map { it.toOptional() }

    fun observeGroupedProducts(id: Int) = this.databaseAccessor.observeGroupedProducts(id)
        .distinctUntilChanged()
        .map {
            // Null label and description become "", and null position and maxQuantity become 0. No
            // sorting is applied here, so order comes from the database query.
            it.map { product ->
                GroupedProduct(
                    product.id,
                    product.groupingId,
                    product.categoryId,
                    product.label ?: "",
                    product.passengerTypeId,
                    product.description ?: "",
                    product.currency,
                    product.position ?: 0,
                    BigDecimal(product.price),
                    product.icon,
                    TicketColor(product.backgroundColor, product.textColor),
                    product.maxQuantity ?: 0
                )
            }
        }

    fun observeGroupings(id: Int) = this.databaseAccessor.observeGroupings(id)
        .map(groupingDatabaseMapper::toDomain)
}
