package com.fentarix.buses.travel.preview;

import app.account.AccountRepository;
import app.address.AddressRepository;
import app.shared.data.favorites.EditFavoritesUseCase;
import app.journey.JourneyRepository;
import app.stop.repository.StopRepository;
import app.wallet.ticket.WalletTicketManager;
import app.inject.map.AddressGeocoder;
import app.shared.domain.usecase.location.LocationUseCase;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.travel.AvailableTicketsUseCase;
import com.fentarix.buses.travel.directions.JourneyStepsMapper;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import c.d.d_2;

import e.a.a_2;

/**
 * Every constructor parameter has a distinct type, so a reordered argument fails to compile rather
 * than silently wiring the wrong dependency.
 */
public final class JourneyPreviewViewModelFactory implements d_2<JourneyPreviewViewModel> {
  private final a_2<JourneyRepository> resourceProvider;

  private final a_2<WalletTicketManager> sessionProvider;

  private final a_2<AvailableTicketsUseCase> navigatorProvider;

  private final a_2<JourneyStepsMapper> directionsProvider;

  private final a_2<JourneyPolylineComposer> journeyModeProvider;

  private final a_2<FeatureFlags> settingsProvider;

  private final a_2<LocationUseCase> analyticsProvider;

  private final a_2<StopRepository> networkProvider;

  private final a_2<EditFavoritesUseCase> cacheProvider;

  private final a_2<AccountRepository> apiProvider;

  private final a_2<AddressGeocoder> trackerProvider;

  private final a_2<AddressRepository> storageProvider;

  private final a_2<AppPreferences> preferencesProvider;

  private final a_2<SingleLoader> messageBusProvider;

  public JourneyPreviewViewModelFactory(a_2<JourneyRepository> resourceProvider,
      a_2<WalletTicketManager> sessionProvider, a_2<AvailableTicketsUseCase> navigatorProvider,
      a_2<JourneyStepsMapper> directionsProvider, a_2<JourneyPolylineComposer> journeyModeProvider,
      a_2<FeatureFlags> settingsProvider, a_2<LocationUseCase> analyticsProvider,
      a_2<StopRepository> networkProvider, a_2<EditFavoritesUseCase> cacheProvider,
      a_2<AccountRepository> apiProvider, a_2<AddressGeocoder> trackerProvider,
      a_2<AddressRepository> storageProvider, a_2<AppPreferences> preferencesProvider,
      a_2<SingleLoader> messageBusProvider) {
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

  public static JourneyPreviewViewModelFactory create(a_2<JourneyRepository> resourceProvider,
      a_2<WalletTicketManager> sessionProvider, a_2<AvailableTicketsUseCase> navigatorProvider,
      a_2<JourneyStepsMapper> directionsProvider, a_2<JourneyPolylineComposer> journeyModeProvider,
      a_2<FeatureFlags> settingsProvider, a_2<LocationUseCase> analyticsProvider,
      a_2<StopRepository> networkProvider, a_2<EditFavoritesUseCase> cacheProvider,
      a_2<AccountRepository> apiProvider, a_2<AddressGeocoder> trackerProvider,
      a_2<AddressRepository> storageProvider, a_2<AppPreferences> preferencesProvider,
      a_2<SingleLoader> messageBusProvider) {
    return new JourneyPreviewViewModelFactory(resourceProvider, sessionProvider, navigatorProvider, directionsProvider, journeyModeProvider, settingsProvider, analyticsProvider, networkProvider, cacheProvider, apiProvider, trackerProvider, storageProvider, preferencesProvider, messageBusProvider);
  }

  /**
   * Every call resolves all fourteen providers again and returns a new view model. No instance is
   * shared between calls.
   */
  @Override
  public JourneyPreviewViewModel get() {
    // Only thirteen providers feed the constructor, in declaration order. messageBusProvider is
    // left out here and applied on the next line.
    JourneyPreviewViewModel instance = new JourneyPreviewViewModel(resourceProvider.get(), sessionProvider.get(), navigatorProvider.get(), directionsProvider.get(), journeyModeProvider.get(), settingsProvider.get(), analyticsProvider.get(), networkProvider.get(), cacheProvider.get(), apiProvider.get(), trackerProvider.get(), storageProvider.get(), preferencesProvider.get());
    // The SingleLoader is injected after construction, so the JourneyPreviewViewModel constructor
    // cannot use it.
    BaseViewModelInjector.inject(instance, messageBusProvider.get());
    return instance;
  }
}
