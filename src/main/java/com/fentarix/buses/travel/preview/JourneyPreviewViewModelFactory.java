/*
 * Builds a JourneyPreviewViewModel on demand from fourteen injected providers, implementing
 * Dagger's Factory so the object graph can ask for one through get. The constructor and the static
 * create only store the providers, so no dependency is resolved until get runs. get then resolves
 * thirteen providers straight into the view model's constructor. It resolves the fourteenth, the
 * SingleLoader, separately and hands it to BaseViewModelInjector with the finished instance, so
 * construction must come before that injection step.
 */
package com.fentarix.buses.travel.preview;

import app.account.AccountRepository;
import app.address.AddressRepository;
import app.core.data.favorites.EditFavoritesUseCase;
import app.journey.JourneyRepository;
import app.stop.repository.StopRepository;
import app.wallet.ticket.WalletTicketManager;
import app.inject.map.AddressGeocoder;
import core.modules.domain.location.usecase.LocationUseCase;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.travel.GetAvailableTicketsForActiveJourneyUseCase;
import com.fentarix.buses.travel.directions.JourneyStepsMapper;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Field names do not follow the types they hold (resourceProvider holds JourneyRepository, for
 * instance), so match each provider by its type parameter when editing.
 */
public final class JourneyPreviewViewModelFactory implements Factory<JourneyPreviewViewModel> {
  private final Provider<JourneyRepository> resourceProvider;

  private final Provider<WalletTicketManager> sessionProvider;

  private final Provider<GetAvailableTicketsForActiveJourneyUseCase> navigatorProvider;

  private final Provider<JourneyStepsMapper> directionsProvider;

  private final Provider<JourneyPolylineComposer> journeyModeProvider;

  private final Provider<FeatureFlags> settingsProvider;

  private final Provider<LocationUseCase> analyticsProvider;

  private final Provider<StopRepository> networkProvider;

  private final Provider<EditFavoritesUseCase> cacheProvider;

  private final Provider<AccountRepository> apiProvider;

  private final Provider<AddressGeocoder> trackerProvider;

  private final Provider<AddressRepository> storageProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<SingleLoader> messageBusProvider;

  /**
   * Arguments are matched by position, so create must pass them in this order; each provider is
   * stored as given, with no call to get yet.
   */
  public JourneyPreviewViewModelFactory(Provider<JourneyRepository> resourceProvider,
      Provider<WalletTicketManager> sessionProvider, Provider<GetAvailableTicketsForActiveJourneyUseCase> navigatorProvider,
      Provider<JourneyStepsMapper> directionsProvider, Provider<JourneyPolylineComposer> journeyModeProvider,
      Provider<FeatureFlags> settingsProvider, Provider<LocationUseCase> analyticsProvider,
      Provider<StopRepository> networkProvider, Provider<EditFavoritesUseCase> cacheProvider,
      Provider<AccountRepository> apiProvider, Provider<AddressGeocoder> trackerProvider,
      Provider<AddressRepository> storageProvider, Provider<AppPreferences> preferencesProvider,
      Provider<SingleLoader> messageBusProvider) {
    this.resourceProvider = resourceProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.directionsProvider = directionsProvider;
    this.journeyModeProvider = journeyModeProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.apiProvider = apiProvider;
    this.trackerProvider = trackerProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
    this.messageBusProvider = messageBusProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same fourteen providers in the
   * same order.
   */
  public static JourneyPreviewViewModelFactory create(Provider<JourneyRepository> resourceProvider,
      Provider<WalletTicketManager> sessionProvider, Provider<GetAvailableTicketsForActiveJourneyUseCase> navigatorProvider,
      Provider<JourneyStepsMapper> directionsProvider, Provider<JourneyPolylineComposer> journeyModeProvider,
      Provider<FeatureFlags> settingsProvider, Provider<LocationUseCase> analyticsProvider,
      Provider<StopRepository> networkProvider, Provider<EditFavoritesUseCase> cacheProvider,
      Provider<AccountRepository> apiProvider, Provider<AddressGeocoder> trackerProvider,
      Provider<AddressRepository> storageProvider, Provider<AppPreferences> preferencesProvider,
      Provider<SingleLoader> messageBusProvider) {
    return new JourneyPreviewViewModelFactory(resourceProvider, sessionProvider, navigatorProvider, directionsProvider, journeyModeProvider, settingsProvider, analyticsProvider, networkProvider, cacheProvider, apiProvider, trackerProvider, storageProvider, preferencesProvider, messageBusProvider);
  }

  /**
   * Each call resolves every provider once and returns a new view model; whether the dependencies
   * themselves are shared depends on how those providers are bound.
   */
  @Override
  public JourneyPreviewViewModel get() {
    // Argument order must match JourneyPreviewViewModel's constructor parameters;
    // messageBusProvider is left out here because it is supplied after construction below.
    JourneyPreviewViewModel instance = new JourneyPreviewViewModel(resourceProvider.get(), sessionProvider.get(), navigatorProvider.get(), directionsProvider.get(), journeyModeProvider.get(), settingsProvider.get(), analyticsProvider.get(), networkProvider.get(), cacheProvider.get(), apiProvider.get(), trackerProvider.get(), storageProvider.get(), preferencesProvider.get());
    // The SingleLoader reaches the view model only through this call, not through its constructor,
    // so it must follow construction and come before the return.
    BaseViewModelInjector.inject(instance, messageBusProvider.get());
    return instance;
  }
}
