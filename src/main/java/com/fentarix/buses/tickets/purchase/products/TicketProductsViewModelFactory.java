/*
 * Supplies a TicketProductsViewModel whenever Dagger calls get(). The eleven providers captured by
 * the constructor, or by create, are the factory's only state and are never reassigned. On each
 * call, ten of them are read in declaration order and passed to the view model constructor. The
 * SingleLoader from the last provider is then handed to BaseViewModelInjector for the new
 * instance.
 */
package com.fentarix.buses.tickets.purchase.products;

import android.content.Context;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.account.AccountRepository;
import app.cart2.CartRepository;
import app.journey.JourneyRepository;
import app.tickets.repo.TicketRepository;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
import core.modules.domain.location.usecase.LocationUseCase;
import app.ticket.zonemap.observe.TicketZoneObservables;

public final class TicketProductsViewModelFactory implements dagger.internal.Factory<TicketProductsViewModel> {

  /**
   * Match each field by its type parameter, not its name: sessionProvider yields TicketRepository,
   * ticketRepositoryProvider CartRepository, priceProvider LocationUseCase, cardProvider
   * AccountRepository.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<TicketRepository> sessionProvider;
  private final javax.inject.Provider<CartRepository> ticketRepositoryProvider;
  private final javax.inject.Provider<JourneyRepository> productServiceProvider;
  private final javax.inject.Provider<TicketZoneObservables> fareProvider;
  private final javax.inject.Provider<LocationUseCase> priceProvider;
  private final javax.inject.Provider<FeatureFlags> userProvider;
  private final javax.inject.Provider<AccountRepository> cardProvider;
  private final javax.inject.Provider<AccountStatusUseCase> settingsProvider;
  private final javax.inject.Provider<LogoutUseCase> navigatorProvider;
  /**
   * Read only after construction, for member injection; its SingleLoader is never a constructor
   * argument.
   */
  private final javax.inject.Provider<SingleLoader> baseInjectorProvider;

  /**
   * Assigns the providers without calling or null-checking them, so a null provider fails with
   * NullPointerException only when get() reads it.
   */
  public TicketProductsViewModelFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TicketRepository> sessionProvider, javax.inject.Provider<CartRepository> ticketRepositoryProvider, javax.inject.Provider<JourneyRepository> productServiceProvider, javax.inject.Provider<TicketZoneObservables> fareProvider, javax.inject.Provider<LocationUseCase> priceProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<AccountRepository> cardProvider, javax.inject.Provider<AccountStatusUseCase> settingsProvider, javax.inject.Provider<LogoutUseCase> navigatorProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
    this.fareProvider = fareProvider;
    this.priceProvider = priceProvider;
    this.userProvider = userProvider;
    this.cardProvider = cardProvider;
    this.settingsProvider = settingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  /**
   * Static shortcut that forwards the providers unchanged to the constructor and returns a new
   * factory on every call.
   */
  public static TicketProductsViewModelFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TicketRepository> sessionProvider, javax.inject.Provider<CartRepository> ticketRepositoryProvider, javax.inject.Provider<JourneyRepository> productServiceProvider, javax.inject.Provider<TicketZoneObservables> fareProvider, javax.inject.Provider<LocationUseCase> priceProvider, javax.inject.Provider<FeatureFlags> userProvider, javax.inject.Provider<AccountRepository> cardProvider, javax.inject.Provider<AccountStatusUseCase> settingsProvider, javax.inject.Provider<LogoutUseCase> navigatorProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    return new TicketProductsViewModelFactory(contextProvider, sessionProvider, ticketRepositoryProvider, productServiceProvider, fareProvider, priceProvider, userProvider, cardProvider, settingsProvider, navigatorProvider, baseInjectorProvider);
  }

  @Override
  public TicketProductsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and that order must keep matching the ten parameters of TicketProductsViewModel's
    // constructor.
    TicketProductsViewModel instance = new TicketProductsViewModel(contextProvider.get(), sessionProvider.get(), ticketRepositoryProvider.get(), productServiceProvider.get(), fareProvider.get(), priceProvider.get(), userProvider.get(), cardProvider.get(), settingsProvider.get(), navigatorProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // The instance is returned only after the SingleLoader injection, and get() keeps no reference
    // to it, so each call yields a distinct view model.
    return instance;
  }
}
