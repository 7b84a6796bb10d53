/*
 * Produces a PurchasedTicketsViewModel each time Dagger calls get(). Twelve providers are captured
 * at construction and are the factory's only state. Eleven of them are read in declaration order
 * and passed to the view model's constructor, one of them supplying a TicketListBuilder, the type
 * PurchasedTicketsHelperFactory can build. The twelfth supplies a SingleLoader that
 * BaseViewModelInjector sets on the instance once construction has finished.
 */
package com.fentarix.buses.tickets.purchasedtickets;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.tickets.activation.factories.TicketActivator;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import app.account.AccountRepository;
import app.cart2.CartRepository;
import app.tickets.repo.TicketRepository;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase;
import app.wallet.ticket.WalletTicketManager;
import core.modules.domain.location.usecase.LocationUseCase;

public final class PurchasedTicketsViewModelFactory implements dagger.internal.Factory<PurchasedTicketsViewModel> {

  /**
   * Type parameters, not names, identify what each field yields: ticketServiceProvider gives
   * WalletTicketManager, cardProvider RemoteActivateTicketUseCase, navigatorProvider
   * TicketRepository, zoneProvider LogoutUseCase.
   */
  private final javax.inject.Provider<WalletTicketManager> ticketServiceProvider;
  /**
   * Supplies the TicketListBuilder that is handed to the view model as its second constructor
   * argument.
   */
  private final javax.inject.Provider<TicketListBuilder> helperProvider;
  private final javax.inject.Provider<TicketActivator> activationProvider;
  private final javax.inject.Provider<RemoteActivateTicketUseCase> cardProvider;
  private final javax.inject.Provider<AccountRepository> settingsProvider;
  private final javax.inject.Provider<TicketRepository> navigatorProvider;
  private final javax.inject.Provider<CartRepository> userProvider;
  private final javax.inject.Provider<LocationUseCase> repositoryProvider;
  private final javax.inject.Provider<FeatureFlags> domainProvider;
  private final javax.inject.Provider<AccountStatusUseCase> fareProvider;
  private final javax.inject.Provider<LogoutUseCase> zoneProvider;
  /**
   * Reserved for member injection; its SingleLoader is never among the constructor arguments.
   */
  private final javax.inject.Provider<SingleLoader> baseInjectorProvider;

  /**
   * Only assigns the providers; none is invoked or null-checked, so a null provider surfaces as
   * NullPointerException when get() first reads it.
   */
  public PurchasedTicketsViewModelFactory(javax.inject.Provider<WalletTicketManager> ticketServiceProvider, javax.inject.Provider<TicketListBuilder> helperProvider, javax.inject.Provider<TicketActivator> activationProvider, javax.inject.Provider<RemoteActivateTicketUseCase> cardProvider, javax.inject.Provider<AccountRepository> settingsProvider, javax.inject.Provider<TicketRepository> navigatorProvider, javax.inject.Provider<CartRepository> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<FeatureFlags> domainProvider, javax.inject.Provider<AccountStatusUseCase> fareProvider, javax.inject.Provider<LogoutUseCase> zoneProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    this.ticketServiceProvider = ticketServiceProvider;
    this.helperProvider = helperProvider;
    this.activationProvider = activationProvider;
    this.cardProvider = cardProvider;
    this.settingsProvider = settingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
    this.domainProvider = domainProvider;
    this.fareProvider = fareProvider;
    this.zoneProvider = zoneProvider;
    this.baseInjectorProvider = baseInjectorProvider;
  }

  /**
   * Static factory method that forwards all twelve providers to the constructor in the same order
   * and returns a new factory on each call.
   */
  public static PurchasedTicketsViewModelFactory create(javax.inject.Provider<WalletTicketManager> ticketServiceProvider, javax.inject.Provider<TicketListBuilder> helperProvider, javax.inject.Provider<TicketActivator> activationProvider, javax.inject.Provider<RemoteActivateTicketUseCase> cardProvider, javax.inject.Provider<AccountRepository> settingsProvider, javax.inject.Provider<TicketRepository> navigatorProvider, javax.inject.Provider<CartRepository> userProvider, javax.inject.Provider<LocationUseCase> repositoryProvider, javax.inject.Provider<FeatureFlags> domainProvider, javax.inject.Provider<AccountStatusUseCase> fareProvider, javax.inject.Provider<LogoutUseCase> zoneProvider, javax.inject.Provider<SingleLoader> baseInjectorProvider) {
    return new PurchasedTicketsViewModelFactory(ticketServiceProvider, helperProvider, activationProvider, cardProvider, settingsProvider, navigatorProvider, userProvider, repositoryProvider, domainProvider, fareProvider, zoneProvider, baseInjectorProvider);
  }

  @Override
  public PurchasedTicketsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and that order must keep matching the eleven parameters of PurchasedTicketsViewModel's
    // constructor.
    PurchasedTicketsViewModel instance = new PurchasedTicketsViewModel(ticketServiceProvider.get(), helperProvider.get(), activationProvider.get(), cardProvider.get(), settingsProvider.get(), navigatorProvider.get(), userProvider.get(), repositoryProvider.get(), domainProvider.get(), fareProvider.get(), zoneProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // The instance is returned only after the SingleLoader injection, and no reference is kept, so
    // every get() yields a distinct view model.
    return instance;
  }
}
