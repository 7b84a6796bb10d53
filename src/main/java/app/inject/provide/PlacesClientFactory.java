/*
 * Supplies a PlacesClient for the Places SDK by resolving a Context from its provider and passing
 * it to AppModule.providePlacesClient. The factory caches nothing, so each get call runs that
 * method again. create wraps the constructor, and providePlacesClient is usable without an
 * instance.
 */
package app.inject.provide;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlacesClientFactory implements Factory<PlacesClient> {
  private final Provider<Context> contextProvider;

  public PlacesClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlacesClient get() {
    return providePlacesClient(contextProvider.get());
  }

  public static PlacesClientFactory create(Provider<Context> contextProvider) {
    return new PlacesClientFactory(contextProvider);
  }

  public static PlacesClient providePlacesClient(Context context) {
    // A null client from AppModule raises a NullPointerException with this message, so the client
    // is never injected as null.
    return Preconditions.checkNotNull(AppModule.providePlacesClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
