package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.address.AddressRepository;
import app.inject.map.AddressGeocoder;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

/**
 * Builds a ZoneOptionsInfoViewModel from seven providers. Six go to the constructor, and the
 * seventh is applied by member injection.
 */
public final class ZoneOptionsInfoViewModelFactory implements c.d.d_2<ZoneOptionsInfoViewModel> {

  private final e.a.a_2<TicketZoneObservables> optionsProvider;
  private final e.a.a_2<FeatureFlags> userProvider;
  private final e.a.a_2<LocationUseCase> repositoryProvider;
  private final e.a.a_2<AddressGeocoder> serviceProvider;
  private final e.a.a_2<AddressRepository> navigatorProvider;
  private final e.a.a_2<AppPreferences> settingsProvider;
  /**
   * Not passed to the constructor. Its value is set on the view model by BaseViewModelInjector
   * after construction.
   */
  private final e.a.a_2<SingleLoader> baseInjectorProvider;

  public ZoneOptionsInfoViewModelFactory(e.a.a_2<TicketZoneObservables> optionsProvider, e.a.a_2<FeatureFlags> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<AddressGeocoder> serviceProvider, e.a.a_2<AddressRepository> navigatorProvider, e.a.a_2<AppPreferences> settingsProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
    this.optionsProvider = optionsProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.settingsProvider = settingsProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  public static ZoneOptionsInfoViewModelFactory create(e.a.a_2<TicketZoneObservables> optionsProvider, e.a.a_2<FeatureFlags> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<AddressGeocoder> serviceProvider, e.a.a_2<AddressRepository> navigatorProvider, e.a.a_2<AppPreferences> settingsProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
    return new ZoneOptionsInfoViewModelFactory(optionsProvider, userProvider, repositoryProvider, serviceProvider, navigatorProvider, settingsProvider, baseInjectorProvider);
  }

  @Override
  public ZoneOptionsInfoViewModel get() {
    // Every call pulls each provider again and creates a fresh view model, so nothing is cached.
    ZoneOptionsInfoViewModel instance = new ZoneOptionsInfoViewModel(optionsProvider.get(), userProvider.get(), repositoryProvider.get(), serviceProvider.get(), navigatorProvider.get(), settingsProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // Returned only once injection has run, so the base dependency is always in place for callers.
    return instance;
  }
}
