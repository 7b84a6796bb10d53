/*
 * Drives the ticket categories screen. loadData starts a background ticket sync and streams
 * category items from the provider into categoriesState as Loading, Success or Error. Selecting a
 * category looks up its zone options once. If exactly one zone has products, a product-purchase
 * event is emitted; otherwise a category-purchase event is emitted. setJourneyId pushes a journey
 * filter into filterSubject, taking a given id as STATIC or the repository's active journey as
 * SWITCH, while setFilterEnabled updates a separate flag.
 */
package com.fentarix.buses.tickets.purchase.categories

import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.common.core.Optional
import app.account.AccountRepository
import app.cart2.CartRepository
import app.journey.JourneyRepository
import app.tickets.repo.TicketRepository
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import core.modules.domain.location.usecase.LocationUseCase
import app.ticket.zonemap.observe.TicketZoneObservables
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.tickets.purchase.base.BasePurchaseViewModel
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.subscribeWithErrorHandler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TicketCategoriesViewModel(
    private val ticketsRepository: TicketRepository,
    private val categoryItemComposer: TicketCategoriesProvider,
    private val journeyRepository: JourneyRepository,
    private val getZonesUseCase: TicketZoneObservables,
    remoteConfiguration: FeatureFlags,
    cartRepository: CartRepository,
    locationUseCase: LocationUseCase,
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

    enum class FilterType {
        SWITCH,
        STATIC,
        NONE
    }

    private data class FilterConfiguration(
        private val journeyId: Optional<Int>,
        private val type: FilterType
    )

    private val categoriesState = MutableLiveData<TicketCategoriesState>()

    private val categoryParameterEvents = SingleLiveEvent<CategoryPurchaseParameter>()
    private val productParameterEvents = SingleLiveEvent<ProductPurchaseParameter>()

    /**
     * The BehaviorSubject keeps the most recent filter configuration, so a later subscriber
     * receives it immediately.
     */
    private var filterSubject: BehaviorSubject<FilterConfiguration> = BehaviorSubject.create()
    /**
     * Starts as true, so the filter counts as enabled until setFilterEnabled says otherwise.
     */
    private var filterEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    /**
     * Fetches the zone options on the io scheduler, takes only the first emission, and picks the
     * event on the post-execution scheduler; an empty stream goes to onError.
     */
    fun selectCategoryOrProduct(categoryId: Int, categoryLabel: String) {
        getZonesUseCase.observeZoneOptionDetails(categoryId, null)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .firstOrError()
            .subscribe({ zoneProductDetails ->
                val category = zoneProductDetails.singleOrNull { it.zoneProductCount > 0 }
                // singleOrNull gives null when no zone or more than one zone has products. For
                // example, product counts [0, 3] select the second zone, but [2, 3] fall back to
                // the category.
                if (category != null) {
                    getProductParameterEvents().value = ProductPurchaseParameter(
                        category.zoneWithMapData.zone.zoneId,
                        category.zoneWithMapData.zone.label,
                        null
                    )
                } else {
                    // Falls back to opening the category by its own id and label.
                    getCategoryParameterEvents().value = CategoryPurchaseParameter(
                        categoryId,
                        categoryLabel,
                        if (filterEnabledSubject.value == true) null else null
                    )
                }
            }, ::onError).also { addDisposable(it) }
    }

    /**
     * A given id produces a STATIC filter. For null, the repository's active journey is used
     * instead, and each emission, including an empty Optional, is pushed as a SWITCH filter.
     */
    fun setJourneyId(journeyId: Int?) {
        if (journeyId != null) {
            filterSubject.onNext(FilterConfiguration(Optional.Some(journeyId), FilterType.STATIC))
        } else {
            journeyRepository.getActiveJourneyId()
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                    {
                        filterSubject.onNext(FilterConfiguration(it, FilterType.SWITCH))
                    }, ::onError
                )
                .also {
                    addDisposable(it)
                }
        }
    }

    fun setFilterEnabled(enabled: Boolean) {
        filterEnabledSubject.onNext(enabled)
    }

    override fun loadData() {
        super.loadData()

        // Runs on the io scheduler with errors routed to onError, independently of the item stream
        // below.
        ticketsRepository.syncTickets()
            .subscribeOn(Schedulers.io())
            .subscribeWithErrorHandler(::onError)

        // Loading is set on subscribe. An empty list also keeps the state at Loading rather than
        // showing an empty Success, so the screen waits for a non-empty emission.
        categoryItemComposer.observeItems()
            .observeOn(postExecutionThread.scheduler)
            .doOnSubscribe { getCategoriesState().value = TicketCategoriesState.Loading }
            .doOnError {
                // Sets Error and calls onError; the error then continues to the subscribe error
                // callback, which reports it to CrashReporter.
                getCategoriesState().value = TicketCategoriesState.Error
                onError(it)
            }
            .subscribe({
                getCategoriesState().value = if (it.isEmpty()) TicketCategoriesState.Loading else TicketCategoriesState.Success(it)
            }, CrashReporter::reportError).also {
                addDisposable(it)
            }
    }

    /**
     * These getters expose the mutable holders, and the view model's own callbacks also write
     * through them.
     */
    fun getCategoriesState(): MutableLiveData<TicketCategoriesState> = categoriesState
    fun getProductParameterEvents(): SingleLiveEvent<ProductPurchaseParameter> = productParameterEvents
    fun getCategoryParameterEvents(): SingleLiveEvent<CategoryPurchaseParameter> =
        categoryParameterEvents
}
