/*
 * Creates a ZoneOptionsInfoViewModel on each get() call from Dagger. It captures the same seven
 * provider types, in the same order, as ZoneOptionsViewModelFactory. Six are read in declaration
 * order for the constructor, and the seventh yields the SingleLoader that BaseViewModelInjector
 * sets once the instance exists. The providers are the only state and are fixed at construction.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.address.AddressRepository;
import app.inject.map.AddressGeocoder;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

public final class ZoneOptionsInfoViewModelFactory implements dagger.internal.Factory<ZoneOptionsInfoViewModel> {

  /**
   * Read the type parameters rather than the names: userProvider gives FeatureFlags,
   * repositoryProvider LocationUseCase, serviceProvider AddressGeocoder, settingsProvider
   * AppPreferences.
   */
  private final javax.inject.Provider<TicketZoneObservables> optionsProvider;
  private final javax.inject.Provider<FeatureFlags> userProvider;
  private final javax.inject.Provider<LocationUseCase> repositoryProvider;
  private final javax.inject.Provider<AddressGeocoder> serviceProvider;
  private final javax.inject.Provider<AddressRepository> navigatorProvider;
  private final javax.inject.Provider<AppPreferences> settingsProvider;
  /**
   * Consulted only for the injection after construction, not passed to the constructor.
   */
  private final javax.inject.Provider<SingleLoader> baseInjectorProvider;

  /**
   * Keeps the providers as given without invoking or null-checking them; a null one throws
   * NullPointerException only when get() reaches it.
   */
  public ZoneOptionsInfoViewModelFactory(javax.inject.Provider<TicketZoneObservables> optionsProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<AddressGeocoder> serviceProvider, javax.inject.Provider<AddressRepository> navigatorProvider, javax.inject.Provider<AppPreferences> settingsProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    this.optionsProvider = optionsProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.settingsProvider = settingsProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  /**
   * Static helper that forwards to the constructor and hands back a new factory each time.
   */
  public static ZoneOptionsInfoViewModelFactory create(javax.inject.Provider<TicketZoneObservables> optionsProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<AddressGeocoder> serviceProvider, javax.inject.Provider<AddressRepository> navigatorProvider, javax.inject.Provider<AppPreferences> settingsProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    return new ZoneOptionsInfoViewModelFactory(optionsProvider, userProvider, repositoryProvider, serviceProvider, navigatorProvider, settingsProvider, baseInjectorProvider);
  }

  @Override
  public ZoneOptionsInfoViewModel get() {
    // Providers are queried left to right in field order, which must stay aligned with
    // ZoneOptionsInfoViewModel's six constructor parameters.
    ZoneOptionsInfoViewModel instance = new ZoneOptionsInfoViewModel(optionsProvider.get(), userProvider.get(), repositoryProvider.get(), serviceProvider.get(), navigatorProvider.get(), settingsProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // The injected instance is returned without being cached, so every get() gives a distinct view
    // model.
    return instance;
  }
}
