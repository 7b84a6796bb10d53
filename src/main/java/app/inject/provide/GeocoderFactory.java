/*
 * Supplies an android.location.Geocoder built from a Context. get resolves the Context provider
 * and delegates to AppModule.provideGeocoder; create is the static way to build the factory.
 */
package app.inject.provide;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeocoderFactory implements Factory<Geocoder> {
  private final Provider<Context> contextProvider;

  public GeocoderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder(contextProvider.get());
  }

  public static Geocoder provideGeocoder(Context context) {
    // A null Geocoder from AppModule raises a NullPointerException with this message instead of
    // reaching the injected class.
    return Preconditions.checkNotNull(AppModule.provideGeocoder(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeocoderFactory create(Provider<Context> contextProvider) {
    return new GeocoderFactory(contextProvider);
  }
}
