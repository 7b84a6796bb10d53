package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Interceptor that ApiProviders builds from a Context. The Context provider is resolved again
 * on each get().
 */
public final class ClientFactory implements Factory<okhttp3.Interceptor> {
  private final Provider<Context> contextProvider;

  public ClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public okhttp3.Interceptor get() {
    return provideClient(contextProvider.get());
  }

  public static ClientFactory create(Provider<Context> contextProvider) {
    return new ClientFactory(contextProvider);
  }

  /**
   * A null Interceptor throws NullPointerException rather than being injected.
   */
  public static okhttp3.Interceptor provideClient(Context context) {
    return Preconditions.checkNotNull(ApiProviders.provideCacheInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
