package app.di;

import com.fentarix.data.ticket.TicketApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds TicketApi from l.n. No instance is kept here, so every get() yields whatever ApiProviders
 * returns for the current l.n.
 */
public final class TicketRepositoryFactory implements Factory<TicketApi> {
  private final Provider<l.n> dataProvider;

  public TicketRepositoryFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public TicketApi get() {
    return provideTicketRepository(dataProvider.get());
  }

  public static TicketRepositoryFactory create(Provider<l.n> dataProvider) {
    return new TicketRepositoryFactory(dataProvider);
  }

  /**
   * Null from ApiProviders raises NullPointerException with the message below.
   */
  public static TicketApi provideTicketRepository(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideTicketRepository(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
