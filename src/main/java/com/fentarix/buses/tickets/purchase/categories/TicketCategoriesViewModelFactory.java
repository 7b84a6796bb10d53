/*
 * Builds a TicketCategoriesViewModel for Dagger from eleven providers. Ten are resolved in a fixed
 * order and passed to the constructor. The eleventh, a SingleLoader, is handed to
 * BaseViewModelInjector only after the view model exists. Every get() call creates a new view
 * model and asks each provider for a value again, so whether repositories are shared between view
 * models depends on how those providers are bound, not on this class.
 */
package com.fentarix.buses.tickets.purchase.categories;

import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;
import app.account.AccountRepository;
import app.cart2.CartRepository;
import app.journey.JourneyRepository;
import app.tickets.repo.TicketRepository;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketCategoriesViewModelFactory
        implements Factory<TicketCategoriesViewModel> {
    /**
     * Supplies the TicketRepository, the first constructor argument.
     */
    private final Provider<TicketRepository> presenterProvider;
    /**
     * Supplies a TicketCategoriesProvider, the type TicketCategoriesInteractorFactory builds,
     * passed second.
     */
    private final Provider<TicketCategoriesProvider> categoriesPresenterProvider;
    /**
     * Supplies the JourneyRepository, passed third.
     */
    private final Provider<JourneyRepository> cacheProvider;
    /**
     * Supplies the TicketZoneObservables, passed fourth.
     */
    private final Provider<TicketZoneObservables> formatterProvider;
    /**
     * Supplies the FeatureFlags, passed fifth.
     */
    private final Provider<FeatureFlags> settingsProvider;
    /**
     * Supplies the CartRepository, passed sixth.
     */
    private final Provider<CartRepository> storageProvider;
    /**
     * Supplies the LocationUseCase, passed seventh.
     */
    private final Provider<LocationUseCase> resourceProvider;
    /**
     * Supplies the AccountRepository, passed eighth.
     */
    private final Provider<AccountRepository> accountProvider;
    /**
     * Supplies the AccountStatusUseCase, passed ninth.
     */
    private final Provider<AccountStatusUseCase> fareProvider;
    /**
     * Supplies the LogoutUseCase, the tenth and last constructor argument.
     */
    private final Provider<LogoutUseCase> routeProvider;
    /**
     * The only provider not passed to the constructor; it is used after construction in get().
     */
    private final Provider<SingleLoader> trackerProvider;

    public TicketCategoriesViewModelFactory(
            final Provider<TicketRepository> presenterProvider,
            final Provider<TicketCategoriesProvider> categoriesPresenterProvider,
            final Provider<JourneyRepository> cacheProvider,
            final Provider<TicketZoneObservables> formatterProvider,
            final Provider<FeatureFlags> settingsProvider,
            final Provider<CartRepository> storageProvider,
            final Provider<LocationUseCase> resourceProvider,
            final Provider<AccountRepository> accountProvider,
            final Provider<AccountStatusUseCase> fareProvider,
            final Provider<LogoutUseCase> routeProvider,
            final Provider<SingleLoader> trackerProvider) {
        this.presenterProvider = presenterProvider;
        this.categoriesPresenterProvider = categoriesPresenterProvider;
        this.cacheProvider = cacheProvider;
        this.formatterProvider = formatterProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.resourceProvider = resourceProvider;
        this.accountProvider = accountProvider;
        this.fareProvider = fareProvider;
        this.routeProvider = routeProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Takes parameters in the same order as the constructor and caches nothing, so each call
     * yields an independent factory.
     */
    public static TicketCategoriesViewModelFactory create(
            final Provider<TicketRepository> presenterProvider,
            final Provider<TicketCategoriesProvider> categoriesPresenterProvider,
            final Provider<JourneyRepository> cacheProvider,
            final Provider<TicketZoneObservables> formatterProvider,
            final Provider<FeatureFlags> settingsProvider,
            final Provider<CartRepository> storageProvider,
            final Provider<LocationUseCase> resourceProvider,
            final Provider<AccountRepository> accountProvider,
            final Provider<AccountStatusUseCase> fareProvider,
            final Provider<LogoutUseCase> routeProvider,
            final Provider<SingleLoader> trackerProvider) {
        return new TicketCategoriesViewModelFactory(presenterProvider, categoriesPresenterProvider,
                cacheProvider, formatterProvider, settingsProvider, storageProvider,
                resourceProvider, accountProvider, fareProvider, routeProvider, trackerProvider);
    }

    @Override
    public TicketCategoriesViewModel get() {
        // All ten argument types differ, so a misordered call fails to compile. The order is fixed
        // by TicketCategoriesViewModel's constructor and matches the field order above.
        final TicketCategoriesViewModel ticketCategoriesViewModel =
                new TicketCategoriesViewModel(presenterProvider.get(),
                        categoriesPresenterProvider.get(), cacheProvider.get(),
                        formatterProvider.get(), settingsProvider.get(), storageProvider.get(),
                        resourceProvider.get(), accountProvider.get(), fareProvider.get(),
                        routeProvider.get());
        // Runs after construction, so whatever this step supplies is absent while the constructor
        // runs.
        BaseViewModelInjector.inject(ticketCategoriesViewModel, trackerProvider.get());
        return ticketCategoriesViewModel;
    }
}
