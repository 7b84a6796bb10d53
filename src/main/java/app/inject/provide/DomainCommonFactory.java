/*
 * Supplies AppPreferences by getting a Context from its provider and passing it to
 * AppModule.provideDomainStore. The static create and provideDomainCommon methods let the
 * component either hold this factory or call the provision directly.
 */
package app.inject.provide;

import android.content.Context;

import com.fentarix.domain.common.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DomainCommonFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public DomainCommonFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Fetches the Context on each call; the factory itself keeps no AppPreferences between calls.
    return provideDomainCommon(contextProvider.get());
  }

  public static DomainCommonFactory create(Provider<Context> contextProvider) {
    return new DomainCommonFactory(contextProvider);
  }

  public static AppPreferences provideDomainCommon(Context context) {
    // A null result from AppModule raises a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(AppModule.provideDomainStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
