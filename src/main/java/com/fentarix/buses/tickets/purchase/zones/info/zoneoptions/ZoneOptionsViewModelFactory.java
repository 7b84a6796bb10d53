package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.address.AddressRepository;
import app.inject.map.AddressGeocoder;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

/**
 * Builds a ZoneOptionsViewModel from seven providers. Six feed the constructor, and the seventh is
 * applied by member injection.
 */
public final class ZoneOptionsViewModelFactory implements c.d.d_2<ZoneOptionsViewModel> {

  private final e.a.a_2<TicketZoneObservables> optionsProvider;
  private final e.a.a_2<FeatureFlags> userProvider;
  private final e.a.a_2<LocationUseCase> repositoryProvider;
  private final e.a.a_2<AddressGeocoder> serviceProvider;
  private final e.a.a_2<AddressRepository> navigatorProvider;
  private final e.a.a_2<AppPreferences> settingsProvider;
  /**
   * Not a constructor argument. Its value reaches the view model only through
   * BaseViewModelInjector in get().
   */
  private final e.a.a_2<SingleLoader> baseInjectorProvider;

  public ZoneOptionsViewModelFactory(e.a.a_2<TicketZoneObservables> optionsProvider, e.a.a_2<FeatureFlags> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<AddressGeocoder> serviceProvider, e.a.a_2<AddressRepository> navigatorProvider, e.a.a_2<AppPreferences> settingsProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
    this.optionsProvider = optionsProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.settingsProvider = settingsProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  public static ZoneOptionsViewModelFactory create(e.a.a_2<TicketZoneObservables> optionsProvider, e.a.a_2<FeatureFlags> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<AddressGeocoder> serviceProvider, e.a.a_2<AddressRepository> navigatorProvider, e.a.a_2<AppPreferences> settingsProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
    return new ZoneOptionsViewModelFactory(optionsProvider, userProvider, repositoryProvider, serviceProvider, navigatorProvider, settingsProvider, baseInjectorProvider);
  }

  @Override
  public ZoneOptionsViewModel get() {
    // Every call pulls each provider again and builds a new view model, so nothing is cached.
    ZoneOptionsViewModel instance = new ZoneOptionsViewModel(optionsProvider.get(), userProvider.get(), repositoryProvider.get(), serviceProvider.get(), navigatorProvider.get(), settingsProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // Injection is done before returning, so the base dependency is never absent for callers.
    return instance;
  }
}
