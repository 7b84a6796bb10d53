/*
 * Builds reactive streams that describe ticket zones for a category or a single zone, joining
 * grouping data, map overlays, icons and product details from the ticket, journey, map and SVG
 * repositories. Zone map data and category map data are each fetched per zone, and most public
 * streams are assembled with combineLatest, so a combined value is emitted only once every source
 * has emitted. Map data sources start with Optional.Empty, so zones appear before their overlays
 * arrive and later emissions replace them.
 */
package app.ticket.zonemap.observe

import app.common.core.Optional
import app.common.core.Resource
import app.inject.map.MapData
import app.inject.map.MapRepository
import app.inject.map.SvgRepository
import app.inject.map.SvgResult
import app.journey.JourneyRepository
import app.ticket.model.TicketColor
import app.tickets.repo.TicketRepository
import app.tickets.repo.model.TicketProduct
import app.util.combineLatestToList
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

class TicketZoneObservables(
    private val ticketRepository: TicketRepository,
    private val journeyRepository: JourneyRepository,
    private val remoteSvgRepository: SvgRepository,
    private val remoteMapRepository: MapRepository
) {
    data class Product(
        val price: Double,
        val productLabel: String?,
        val whenCanITravel: String?,
        val description: String?,
        val passengerLabel: String?,
        val ticketColor: TicketColor
    )

    private fun TicketProduct.mapProduct() = Product(
        price,
        productLabel,
        whenCanITravel,
        description,
        passengerLabel,
        ticketColor
    )

    data class Zone(
        val zoneId: Int,
        val label: String,
        val groupingDescription: String,
        val areaDescription: String,
        val position: Int,
        val iconPath: String?,
        val zoneSvg: Resource<SvgResult?>
    )

    /**
     * Null label, grouping and area descriptions become empty strings, so the Zone model never
     * carries null for them.
     */
    private fun map(
        zone: app.tickets.repo.model.Zone,
        icon: Resource<SvgResult?>
    ) =
        Zone(
            zone.zoneId,
            zone.label ?: "",
            zone.groupingDescription ?: "",
            zone.areaDescription ?: "",
            zone.position,
            zone.iconPath,
            icon
        )

    data class ZoneWithMapData(
        val zone: Zone,
        val zoneMapData: MapData?,
        val categoryMapData: MapData?
    )

    data class ZoneOptionDetails(
        val zoneWithMapData: ZoneWithMapData,
        val zoneProductCount: Int
    )

    data class ZoneWithProductDetails(
        val zoneWithMapData: ZoneWithMapData,
        val product: Product?
    )

    /**
     * Emits Optional.Empty first so combineLatest callers are not held back by the download; a
     * failure also ends with Optional.Empty instead of an error.
     */
    private fun observeZoneMapData(zone: app.tickets.repo.model.Zone) =
        remoteMapRepository.getMapData(zone)
            .toObservable()
            .startWith(Optional.Empty)
            .onErrorReturnItem(Optional.Empty)

    private fun observeIcon(path: String?) = remoteSvgRepository.getSvgResult(path)

    /**
     * A null ticketId gives a single Optional.Empty, so the product in combined results is null.
     */
    private fun observeProduct(ticketId: Int?) =
        (ticketId?.let { ticketRepository.observeTicketWithProductById(it) } ?: Observable.just(
            Optional.Empty
        )).map { productOptional ->
            val product = productOptional.value?.mapProduct()
            if (product == null) Optional.Empty else Optional.Some(product)
        }.distinctUntilChanged()

    /**
     * Emits how many grouped products the grouping has, skipping consecutive repeats.
     */
    private fun observeTicketCount(ticketId: Int) =
        ticketRepository.observeGroupedProducts(ticketId).map { it.size }.distinctUntilChanged()

    /**
     * Without a journey, groupings come from a live repository stream; with one, they are looked
     * up through the journey's ticket IDs.
     */
    private fun observeGroupings(categoryId: Int, journeyId: Int?) = when (journeyId) {
        null -> ticketRepository.observeGroupings(categoryId).distinctUntilChanged()
        else ->
            journeyRepository.getTicketIds(journeyId)
                .flatMap { ticketIds -> ticketRepository.getGroupsByTicketIds(categoryId, ticketIds) }
                .toObservable()
    }

    private fun observeGroupingMapData(zoneId: Int) =
        ticketRepository.getGroupingById(zoneId).flatMapObservable { observeZoneMapData(it) }

    /**
     * Same Empty-first and Empty-on-error handling as observeZoneMapData, applied to the
     * category's map.
     */
    fun observeZoneMapDataForCategory(categoryId: Int) =
        ticketRepository.getCategoryById(categoryId).flatMapObservable {
            remoteMapRepository.getMapData(it)
                .toObservable()
                .startWith(Optional.Empty)
                .onErrorReturnItem(Optional.Empty)
        }

    /**
     * switchMap drops the per-zone streams of the previous groupings list whenever a new list
     * arrives.
     */
    fun observeZoneOptionDetails(categoryId: Int, journeyId: Int?) =
        observeGroupings(categoryId, journeyId).switchMap { ticketGroupings ->
            ticketGroupings.map { zone ->
                Observable.combineLatest(
                    observeTicketCount(zone.zoneId),
                    observeZoneWithMapData(zone.zoneId),
                    BiFunction { zoneProductCount: Int, zoneWithMapData: ZoneWithMapData ->
                        ZoneOptionDetails(
                            zoneWithMapData,
                            zoneProductCount
                        )
                    }
                )
            }.let {
                // Each element combines one zone's product count with its map data.
                it.combineLatestToList()
            }.map { ts ->
                // Ordered by zone position; zones without products are left out
                ts.sortedWith(Comparator { a, b -> compareValues(a.zoneWithMapData.zone.position, b.zoneWithMapData.zone.position) })
                    .filter {
                        // For example, zones at positions 3 and 1 with counts 2 and 0 yield only
                        // the position-3 zone.
                        it.zoneProductCount > 0
                    }
            }
        }

    /**
     * Each zone's map overlay, category overlay and icon are combined, so a new overlay or icon
     * produces a fresh ZoneWithMapData.
     */
    fun observeZoneWithMapData(zoneId: Int) = ticketRepository.getGroupingById(zoneId)
        .flatMapObservable { zone ->
            Observable.combineLatest(
                observeGroupingMapData(zone.zoneId),
                observeZoneMapDataForCategory(zone.categoryId),
                observeIcon(zone.iconPath),
                Function3 { mapData: Optional<MapData>, categoryData: Optional<MapData>, icon: Resource<SvgResult?> ->
                    ZoneWithMapData(
                        map(zone, icon),
                        mapData.value,
                        categoryData.value
                    )
                }
            )
        }

    /**
     * Pairs a zone's map data with its product; the product is null when ticketId is null or no
     * product is found.
     */
    fun observeZoneProductDetails(zoneId: Int, ticketId: Int?) =
        Observable.combineLatest(
            observeZoneWithMapData(zoneId),
            observeProduct(ticketId),
            BiFunction { zoneWithMapData: ZoneWithMapData, product: Optional<Product> ->
                ZoneWithProductDetails(
                    zoneWithMapData,
                    product.value
                )
            }
        )
}
