/*
 * Supplies an Android Context to the graph. The application comes from the injected
 * BaseApplication provider, is handed to AppModule.provideApplicationContext, and the result is
 * null-checked.
 */
package app.inject.provide;

import android.content.Context;

import com.fentarix.buses.common.base.BaseApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final Provider<BaseApplication> applicationProvider;

  public ContextFactory(Provider<BaseApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Asks the provider for the application on each call instead of caching it, so any scoping is
    // left to that provider.
    return provideContext(applicationProvider.get());
  }

  public static Context provideContext(BaseApplication application) {
    // Dagger's checkNotNull throws a NullPointerException with this message if AppModule returns
    // null, so no injected field ever receives null.
    return Preconditions.checkNotNull(AppModule.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextFactory create(Provider<BaseApplication> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }
}
