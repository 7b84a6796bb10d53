/*
 * Supplies a FusedLocationProviderClient by resolving a Context from its provider and passing it
 * to AppModule.provideFusedLocationClient. The factory holds only the Context provider, so every
 * get call runs the AppModule method again. create wraps the constructor;
 * provideFusedLocationClient lets callers skip the factory entirely.
 */
package app.inject.provide;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> contextProvider;

  public FusedLocationClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideFusedLocationClient(contextProvider.get());
  }

  public static FusedLocationProviderClient provideFusedLocationClient(Context context) {
    // Dagger's checkNotNull throws a NullPointerException with this message if AppModule returns
    // null, so consumers can rely on a non-null client.
    return Preconditions.checkNotNull(AppModule.provideFusedLocationClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FusedLocationClientFactory create(Provider<Context> contextProvider) {
    return new FusedLocationClientFactory(contextProvider);
  }
}
