/*
 * Supplies a TicketListBuilder on request by reading FeatureFlags from its one provider and
 * passing it to the builder's constructor.
 */
package com.fentarix.buses.tickets.purchasedtickets;

import com.fentarix.domain.common.FeatureFlags;

public final class PurchasedTicketsHelperFactory implements dagger.internal.Factory<TicketListBuilder> {

  private final javax.inject.Provider<FeatureFlags> domainProvider;

  public PurchasedTicketsHelperFactory(javax.inject.Provider<FeatureFlags> domainProvider) {
    this.domainProvider = domainProvider;
  }

  public static PurchasedTicketsHelperFactory create(javax.inject.Provider<FeatureFlags> domainProvider) {
    return new PurchasedTicketsHelperFactory(domainProvider);
  }

  @Override
  public TicketListBuilder get() {
    // Nothing is cached: every call constructs a new TicketListBuilder with whatever FeatureFlags
    // the provider returns at that moment.
    return new TicketListBuilder(domainProvider.get());
  }
}
