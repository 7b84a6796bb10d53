/*
 * Supplies a KmlStyleConverter by resolving a Context from its provider and passing it to
 * AppModule.provideTicketStore. The factory caches nothing, so each get call runs that method
 * again. create wraps the constructor, and providePreferences works without an instance.
 */
package app.inject.provide;

import android.content.Context;

import com.fentarix.buses.common.util.KmlStyleConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<KmlStyleConverter> {
  private final Provider<Context> contextProvider;

  public PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KmlStyleConverter get() {
    return providePreferences(contextProvider.get());
  }

  public static PreferencesFactory create(Provider<Context> contextProvider) {
    return new PreferencesFactory(contextProvider);
  }

  public static KmlStyleConverter providePreferences(Context context) {
    // A null converter from AppModule raises a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(AppModule.provideTicketStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
