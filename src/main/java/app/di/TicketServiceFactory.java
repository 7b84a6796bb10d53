/*
 * Yields a TicketService by calling provideTicketDao on an AppModule with a Database. get()
 * resolves the Database provider and hands the Database, with the stored module, to the static
 * provideTicketService, where null is rejected.
 */
package app.di;

import app.transit.shared.persistence.local.source.Database;
import com.fentarix.data.ticket.TicketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TicketServiceFactory implements Factory<TicketService> {
  /**
   * The same module object is used by every get(); only the Database comes from a provider per
   * call.
   */
  private final AppModule module;

  private final Provider<Database> sourceProvider;

  public TicketServiceFactory(AppModule module, Provider<Database> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public TicketService get() {
    return provideTicketService(module, sourceProvider.get());
  }

  public static TicketServiceFactory create(AppModule module, Provider<Database> sourceProvider) {
    return new TicketServiceFactory(module, sourceProvider);
  }

  /**
   * A null from provideTicketDao throws NullPointerException with the fixed message instead of
   * being returned.
   */
  public static TicketService provideTicketService(AppModule module, Database source) {
    return Preconditions.checkNotNull(module.provideTicketDao(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
