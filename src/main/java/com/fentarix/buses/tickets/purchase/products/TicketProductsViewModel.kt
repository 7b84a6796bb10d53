/*
 * Builds the rows of a ticket product list for one zone. The zone id and an optional selected zone
 * combine into a stream. The selected zone is resolved to ticket ids through the journey
 * repository. That stream loads grouped products, filters them and preselects a passenger type.
 * The products are then combined with cart state and the passenger selection into section titles,
 * a passenger picker and ticket rows, which are posted to the items LiveData. Separately, each
 * zone id switches to that zone's map data, which goes into pairLiveData. loadData starts both
 * subscriptions, and nothing is emitted until selectZoneId is called.
 */
package com.fentarix.buses.tickets.purchase.products

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import app.journey.JourneyRepository
import core.modules.domain.location.usecase.LocationUseCase
import app.ticket.model.PassengerType
import app.ticket.zonemap.observe.TicketZoneObservables
import app.tickets.repo.TicketRepository
import com.fentarix.domain.tickets.model.GroupedProduct
import com.fentarix.buses.tickets.purchase.base.BasePurchaseViewModel
import app.common.core.CrashReporter
import app.common.core.Optional
import app.cart2.CartRepository
import app.cart2.CartState
import com.fentarix.domain.common.FeatureFlags
import com.goeastanglia.bus.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TicketProductsViewModel(
  private val context: Context,
  private val ticketsRepository: TicketRepository,
  private val cartRepository: CartRepository,
  private val journeyRepository: JourneyRepository,
  private val zonesUseCase: TicketZoneObservables,
  locationUseCase: LocationUseCase,
  remoteConfiguration: FeatureFlags,
  accountRepository: AccountRepository,
  userStateUseCase: AccountStatusUseCase,
  logoutUseCase: LogoutUseCase
) : BasePurchaseViewModel(
  cartRepository,
  locationUseCase,
  remoteConfiguration,
  accountRepository,
  userStateUseCase,
  logoutUseCase
) {

  /**
   * Replaced on every createProductItems run with the loaded passenger types, de-duplicated by id.
   * It is empty until the first run.
   */
  private var passengerTypes = emptyList<PassengerType>()
  private val productItems = MutableLiveData<List<TicketProductsItems>>()
  /**
   * This subject has no initial value, so ticketsObservable and observeZones both stay silent
   * until selectZoneId emits.
   */
  private val zoneIdSubject = BehaviorSubject.create<Int>()
  /**
   * Starts as Empty, so the ticket-id branch below emits an empty list right away rather than
   * blocking combineLatest.
   */
  private val selectedZoneSubject = BehaviorSubject.createDefault<Optional<Int>>(Optional.Empty)
  private val selectedPassengerTypeSubject =
    BehaviorSubject.createDefault<Optional<Int>>(Optional.Empty)

  data class TicketSubjectsResult(
    val zoneId: Int,
    val ticketIds: List<Int>
  )

  /**
   * For example, zone id 3 with no selected zone yields TicketSubjectsResult(3, []), which
   * loadTickets treats as no filter at all.
   */
  private val ticketsObservable = Observable.combineLatest(
    zoneIdSubject.distinctUntilChanged(),
    selectedZoneSubject.flatMapSingle { optionalZoneId ->
      optionalZoneId.value?.let { zoneId ->
        journeyRepository.getTicketIds(zoneId)
      } ?: Single.just(listOf())
    },
    ::TicketSubjectsResult
  )

  fun selectPassengerType(passengerType: PassengerType) {
    selectedPassengerTypeSubject.onNext(Optional.Some(passengerType.id))
  }
  /**
   * Passing null clears the selection, which empties the ticket-id filter so that every product of
   * the zone is shown.
   */
  fun selectZone(zoneId : Int?) {
    selectedZoneSubject.onNext(zoneId?.let { Optional.Some(it) } ?: Optional.Empty)
  }

  fun selectZoneId(zoneId: Int) {
    zoneIdSubject.onNext(zoneId)
  }

  /**
   * For example, adult and child products with adult selected give: a passenger title, a picker
   * with hasMultipleChoices true, a products title and the adult tickets only.
   */
  private fun createProductItems(
    productList: List<GroupedProduct>,
    cartState: app.cart2.CartState,
    selectedPassengerTypeId: Optional<Int>
  ): List<TicketProductsItems> {
    val items = productList.map { TicketProductsItems.TicketItem(it, cartState) }
    passengerTypes = items.map { it.passengerType }.distinctBy { it.id }
    val passengerId = selectedPassengerTypeId.value
    val selectedPassengerType = passengerTypes.firstOrNull { it.id == passengerId }
    val productItems = mutableListOf<TicketProductsItems>()
    // The picker rows appear only when the selected id matches a loaded passenger type.
    selectedPassengerType?.let {
      productItems.add(
        TicketProductsItems.SectionTitleItem(
          context.getString(R.string.tickets_passenger_picker_title)
        )
      )
      productItems.add(
        TicketProductsItems.PassengerTypesItem(
          passengerType = selectedPassengerType,
          hasMultipleChoices = passengerTypes.size > 1
        )
      )
    }
    // With no selection, passengerId is null, so nothing matches and no product rows or products
    // title are added.
    val ticketsItems = items.filter { ticket ->
      ticket.passengerType.id == passengerId
    }
    if (ticketsItems.isNotEmpty()) {
      productItems.add(
        TicketProductsItems.SectionTitleItem(
          context.getString(R.string.tickets_products_title)
        )
      )
      productItems.addAll(ticketsItems)
    }
    return productItems
  }

  private fun loadTickets(): Observable<List<GroupedProduct>> {
    // Keeps only the products whose ticketId is in ticketIds, or all of them when ticketIds is
    // empty.
    return ticketsObservable.flatMap { (zoneId: Int, ticketIds: List<Int>) ->
      ticketsRepository.observeGroupedProducts(zoneId).distinctUntilChanged().map(
        { fullTicketsList: List<GroupedProduct> ->
          val tickets = if (ticketIds.isNotEmpty()) {
            fullTicketsList.filter {
              ticketIds.contains(it.ticketId)
            }
          } else {
            fullTicketsList
          }
          // Preselects the value of the first ticket in sort order
          tickets.sortedWith(compareBy({ it.groupingId }, { it.productLabel }, { it.ticketId }))
            .map { it.passengerTypeId }.firstOrNull().let {
              selectedPassengerTypeSubject.onNext(it?.let { Optional.Some(it) } ?: Optional.Empty)
            }
          tickets
        }
      )
    }
  }

  private fun observeProductItems() {
    // Each of the three sources must emit once before rows are built. After that, any change in
    // products, cart or passenger selection rebuilds the rows.
    val productsWithCartState = Observable.combineLatest(
      loadTickets(),
      cartRepository.observeCartState(),
      selectedPassengerTypeSubject.distinctUntilChanged(),
      ::createProductItems
    )
    // The chain is subscribed on the io scheduler. Results are delivered on
    // postExecutionThread.load(), where the LiveData value is set.
    addDisposable(productsWithCartState.subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.load())
      .subscribe({ productItems ->
        observeLocation().value = productItems
      }, CrashReporter::reportError))
  }

  private fun observeZones() {
    // switchMap drops the previous zone's map stream as soon as a new zone id arrives.
    addDisposable(zoneIdSubject
      .switchMap { zoneId ->
        zonesUseCase.observeZoneWithMapData(zoneId)
      }
      .distinctUntilChanged()
      .subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.load())
      .subscribe({ zoneWithMapData ->
        // Call this line to set mapData
        pairLiveData.value = zoneWithMapData.zoneMapData to zoneWithMapData.categoryMapData
      }, CrashReporter::reportError))
  }

  fun observeLocation(): MutableLiveData<List<TicketProductsItems>> {
    return productItems
  }

  override fun loadData() {
    super.loadData()
    observeProductItems()
    observeZones()
  }

  /**
   * Returns the snapshot from the last createProductItems run, not a live value.
   */
  fun getPassengerTypes(): List<PassengerType> {
    return passengerTypes
  }
}
