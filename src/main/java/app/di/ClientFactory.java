package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the i.u that ApiProviders builds from a Context. The Context provider is resolved again
 * on each get().
 */
public final class ClientFactory implements Factory<i.u> {
  private final Provider<Context> contextProvider;

  public ClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public i.u get() {
    return provideClient(contextProvider.get());
  }

  public static ClientFactory create(Provider<Context> contextProvider) {
    return new ClientFactory(contextProvider);
  }

  /**
   * A null i.u throws NullPointerException rather than being injected.
   */
  public static i.u provideClient(Context context) {
    return Preconditions.checkNotNull(ApiProviders.provideClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
