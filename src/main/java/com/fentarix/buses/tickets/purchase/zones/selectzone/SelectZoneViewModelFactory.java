/*
 * Builds a SelectZoneViewModel whenever Dagger calls get(). The eight stored providers are the
 * factory's only state. The first seven are read in declaration order and passed straight to the
 * view model constructor. The eighth provides the SingleLoader that BaseViewModelInjector applies
 * to the new instance afterwards, so each call constructs and injects a separate view model.
 */
package com.fentarix.buses.tickets.purchase.zones.selectzone;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.account.AccountRepository;
import app.cart2.CartRepository;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

public final class SelectZoneViewModelFactory implements dagger.internal.Factory<SelectZoneViewModel> {

  /**
   * Match fields by type parameter rather than name: zoneServiceProvider yields CartRepository,
   * repositoryProvider TicketZoneObservables, fareProvider LogoutUseCase.
   */
  private final javax.inject.Provider<CartRepository> zoneServiceProvider;
  private final javax.inject.Provider<TicketZoneObservables> repositoryProvider;
  private final javax.inject.Provider<LocationUseCase> userProvider;
  private final javax.inject.Provider<FeatureFlags> settingsProvider;
  private final javax.inject.Provider<AccountRepository> navigatorProvider;
  private final javax.inject.Provider<AccountStatusUseCase> cardProvider;
  private final javax.inject.Provider<LogoutUseCase> fareProvider;
  /**
   * Only consulted after construction, for member injection; it is not among the constructor
   * arguments.
   */
  private final javax.inject.Provider<SingleLoader> baseInjectorProvider;

  /**
   * Stores the providers without checking or calling them; a null one surfaces as
   * NullPointerException on the first get().
   */
  public SelectZoneViewModelFactory(javax.inject.Provider<CartRepository> zoneServiceProvider, javax.inject.Provider<TicketZoneObservables> repositoryProvider, javax.inject.Provider<LocationUseCase> userProvider, javax.inject.Provider<FeatureFlags> settingsProvider, javax.inject.Provider<AccountRepository> navigatorProvider, javax.inject.Provider<AccountStatusUseCase> cardProvider, javax.inject.Provider<LogoutUseCase> fareProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    this.zoneServiceProvider = zoneServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
    this.settingsProvider = settingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.cardProvider = cardProvider;
    this.fareProvider = fareProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  /**
   * Static shortcut to the constructor; each call gives a new factory wrapping the same providers.
   */
  public static SelectZoneViewModelFactory create(javax.inject.Provider<CartRepository> zoneServiceProvider, javax.inject.Provider<TicketZoneObservables> repositoryProvider, javax.inject.Provider<LocationUseCase> userProvider, javax.inject.Provider<FeatureFlags> settingsProvider, javax.inject.Provider<AccountRepository> navigatorProvider, javax.inject.Provider<AccountStatusUseCase> cardProvider, javax.inject.Provider<LogoutUseCase> fareProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    return new SelectZoneViewModelFactory(zoneServiceProvider, repositoryProvider, userProvider, settingsProvider, navigatorProvider, cardProvider, fareProvider, baseInjectorProvider);
  }

  @Override
  public SelectZoneViewModel get() {
    // Left-to-right evaluation queries the providers in field order, which must keep matching
    // SelectZoneViewModel's parameter order.
    SelectZoneViewModel instance = new SelectZoneViewModel(zoneServiceProvider.get(), repositoryProvider.get(), userProvider.get(), settingsProvider.get(), navigatorProvider.get(), cardProvider.get(), fareProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // The returned instance is the one just injected; get() keeps no reference to it.
    return instance;
  }
}
