/*
 * Creates a ZoneOptionsViewModel each time Dagger calls get(). Seven providers are stored at
 * construction. Six feed the view model's constructor in declaration order, and the seventh
 * supplies a SingleLoader that BaseViewModelInjector sets on the finished instance. Nothing else
 * is shared between calls, and the injection step always follows construction.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.address.AddressRepository;
import app.inject.map.AddressGeocoder;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

public final class ZoneOptionsViewModelFactory implements dagger.internal.Factory<ZoneOptionsViewModel> {

  /**
   * Type parameters, not names, say what each field supplies: optionsProvider yields
   * TicketZoneObservables and navigatorProvider the AddressRepository.
   */
  private final javax.inject.Provider<TicketZoneObservables> optionsProvider;
  private final javax.inject.Provider<FeatureFlags> userProvider;
  private final javax.inject.Provider<LocationUseCase> repositoryProvider;
  private final javax.inject.Provider<AddressGeocoder> serviceProvider;
  private final javax.inject.Provider<AddressRepository> navigatorProvider;
  private final javax.inject.Provider<AppPreferences> settingsProvider;
  /**
   * Used only after construction, never as a constructor argument.
   */
  private final javax.inject.Provider<SingleLoader> baseInjectorProvider;

  /**
   * Assigns each provider as given; none is called or null-checked here, so a null one fails with
   * NullPointerException only inside get().
   */
  public ZoneOptionsViewModelFactory(javax.inject.Provider<TicketZoneObservables> optionsProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<AddressGeocoder> serviceProvider, javax.inject.Provider<AddressRepository> navigatorProvider, javax.inject.Provider<AppPreferences> settingsProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    this.optionsProvider = optionsProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.settingsProvider = settingsProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  /**
   * Static convenience that forwards to the constructor and returns a fresh factory per call.
   */
  public static ZoneOptionsViewModelFactory create(javax.inject.Provider<TicketZoneObservables> optionsProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<AddressGeocoder> serviceProvider, javax.inject.Provider<AddressRepository> navigatorProvider, javax.inject.Provider<AppPreferences> settingsProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    return new ZoneOptionsViewModelFactory(optionsProvider, userProvider, repositoryProvider, serviceProvider, navigatorProvider, settingsProvider, baseInjectorProvider);
  }

  @Override
  public ZoneOptionsViewModel get() {
    // Providers are queried left to right in this order, which has to stay aligned with
    // ZoneOptionsViewModel's constructor parameters.
    ZoneOptionsViewModel instance = new ZoneOptionsViewModel(optionsProvider.get(), userProvider.get(), repositoryProvider.get(), serviceProvider.get(), navigatorProvider.get(), settingsProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // Returns the newly built and injected instance; nothing is retained, so repeated get() calls
    // yield distinct view models.
    return instance;
  }
}
