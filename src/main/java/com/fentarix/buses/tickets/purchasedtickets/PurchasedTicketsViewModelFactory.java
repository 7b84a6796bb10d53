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
import core.modules.data.usecase.RemoteActivateTicketUseCase;
import app.wallet.ticket.WalletTicketManager;
import core.modules.domain.location.usecase.LocationUseCase;

/**
 * Builds a PurchasedTicketsViewModel from twelve providers. Eleven feed the constructor, and the
 * twelfth is applied afterwards by member injection.
 */
public final class PurchasedTicketsViewModelFactory implements c.d.d_2<PurchasedTicketsViewModel> {

  private final e.a.a_2<WalletTicketManager> ticketServiceProvider;
  private final e.a.a_2<TicketListBuilder> helperProvider;
  private final e.a.a_2<TicketActivator> activationProvider;
  private final e.a.a_2<RemoteActivateTicketUseCase> cardProvider;
  private final e.a.a_2<AccountRepository> settingsProvider;
  private final e.a.a_2<TicketRepository> navigatorProvider;
  private final e.a.a_2<CartRepository> userProvider;
  private final e.a.a_2<LocationUseCase> repositoryProvider;
  private final e.a.a_2<FeatureFlags> domainProvider;
  private final e.a.a_2<AccountStatusUseCase> fareProvider;
  private final e.a.a_2<LogoutUseCase> zoneProvider;
  /**
   * Kept out of the constructor call. Its value is set on the view model by BaseViewModelInjector
   * in get().
   */
  private final e.a.a_2<SingleLoader> baseInjectorProvider;

  public PurchasedTicketsViewModelFactory(e.a.a_2<WalletTicketManager> ticketServiceProvider, e.a.a_2<TicketListBuilder> helperProvider, e.a.a_2<TicketActivator> activationProvider, e.a.a_2<RemoteActivateTicketUseCase> cardProvider, e.a.a_2<AccountRepository> settingsProvider, e.a.a_2<TicketRepository> navigatorProvider, e.a.a_2<CartRepository> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<FeatureFlags> domainProvider, e.a.a_2<AccountStatusUseCase> fareProvider, e.a.a_2<LogoutUseCase> zoneProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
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
   * Static equivalent of the constructor. It keeps the same twelve providers in the same order and
   * adds no checks.
   */
  public static PurchasedTicketsViewModelFactory create(e.a.a_2<WalletTicketManager> ticketServiceProvider, e.a.a_2<TicketListBuilder> helperProvider, e.a.a_2<TicketActivator> activationProvider, e.a.a_2<RemoteActivateTicketUseCase> cardProvider, e.a.a_2<AccountRepository> settingsProvider, e.a.a_2<TicketRepository> navigatorProvider, e.a.a_2<CartRepository> userProvider, e.a.a_2<LocationUseCase> repositoryProvider, e.a.a_2<FeatureFlags> domainProvider, e.a.a_2<AccountStatusUseCase> fareProvider, e.a.a_2<LogoutUseCase> zoneProvider, e.a.a_2<SingleLoader> baseInjectorProvider) {
    return new PurchasedTicketsViewModelFactory(ticketServiceProvider, helperProvider, activationProvider, cardProvider, settingsProvider, navigatorProvider, userProvider, repositoryProvider, domainProvider, fareProvider, zoneProvider, baseInjectorProvider);
  }

  @Override
  public PurchasedTicketsViewModel get() {
    // Each call asks every provider afresh and returns a new view model, so nothing is cached
    // here. A field's declared type, not its name, says which dependency it holds.
    PurchasedTicketsViewModel instance = new PurchasedTicketsViewModel(ticketServiceProvider.get(), helperProvider.get(), activationProvider.get(), cardProvider.get(), settingsProvider.get(), navigatorProvider.get(), userProvider.get(), repositoryProvider.get(), domainProvider.get(), fareProvider.get(), zoneProvider.get());
    // member injection of the base view model's dependency
    BaseViewModelInjector.inject(instance, baseInjectorProvider.get());
    // Returned only after injection, so callers never receive a view model that lacks its base
    // dependency.
    return instance;
  }
}
