/*
 * Yields ForgottenPasswordApi for injection. create wraps a Retrofit provider, and get() draws a
 * Retrofit from it and passes it to the static provideForgottenPassword, which asks
 * ApiProviders.provideForgottenPasswordApi and null-checks the answer.
 */
package app.di;

import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ForgottenPasswordApi from Retrofit. Every get() resolves the provider again and delegates to
 * ApiProviders.
 */
public final class ForgottenPasswordFactory implements Factory<ForgottenPasswordApi> {
  /**
   * Stored as a provider, so no Retrofit has to be at hand when the factory is built.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public ForgottenPasswordFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ForgottenPasswordApi get() {
    return provideForgottenPassword(dataProvider.get());
  }

  /**
   * Usable without a factory instance. A null api throws NullPointerException with the fixed
   * message.
   */
  public static ForgottenPasswordApi provideForgottenPassword(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideForgottenPasswordApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ForgottenPasswordFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new ForgottenPasswordFactory(dataProvider);
  }
}
