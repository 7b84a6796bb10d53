package com.fentarix.buses.tickets.purchasedtickets;

import com.fentarix.domain.common.FeatureFlags;

/**
 * Builds a new TicketListBuilder on each get() call from the current FeatureFlags value, so
 * nothing is cached.
 */
public final class PurchasedTicketsHelperFactory implements c.d.d_2<TicketListBuilder> {

  private final e.a.a_2<FeatureFlags> domainProvider;

  public PurchasedTicketsHelperFactory(e.a.a_2<FeatureFlags> domainProvider) {
    this.domainProvider = domainProvider;
  }

  public static PurchasedTicketsHelperFactory create(e.a.a_2<FeatureFlags> domainProvider) {
    return new PurchasedTicketsHelperFactory(domainProvider);
  }

  @Override
  public TicketListBuilder get() {
    return new TicketListBuilder(domainProvider.get());
  }
}
