package app.di;

import com.fentarix.data.ticket.TicketApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds TicketApi from Retrofit. No instance is kept here, so every get() yields whatever ApiProviders
 * returns for the current Retrofit.
 */
public final class TicketRepositoryFactory implements Factory<TicketApi> {
  private final Provider<retrofit2.Retrofit> dataProvider;

  public TicketRepositoryFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public TicketApi get() {
    return provideTicketRepository(dataProvider.get());
  }

  public static TicketRepositoryFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new TicketRepositoryFactory(dataProvider);
  }

  /**
   * Null from ApiProviders raises NullPointerException with the message below.
   */
  public static TicketApi provideTicketRepository(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideTicketApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
