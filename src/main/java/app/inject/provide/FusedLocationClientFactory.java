package app.inject.provide;

import android.content.Context;

import com.google.android.gms.location.b_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FusedLocationClientFactory implements Factory<b_2> {
  private final Provider<Context> contextProvider;

  public FusedLocationClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public b_2 get() {
    // Every call resolves a Context and asks AppModule again; results are not cached here.
    return provideFusedLocationClient(contextProvider.get());
  }

  /**
   * A null result from AppModule throws NullPointerException with the message below.
   */
  public static b_2 provideFusedLocationClient(Context context) {
    return Preconditions.checkNotNull(AppModule.provideFusedLocationClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FusedLocationClientFactory create(Provider<Context> contextProvider) {
    return new FusedLocationClientFactory(contextProvider);
  }
}
