package app.di;

import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ForgottenPasswordApi from l.n. Every get() resolves the provider again and delegates to
 * ApiProviders.
 */
public final class ForgottenPasswordFactory implements Factory<ForgottenPasswordApi> {
  private final Provider<l.n> dataProvider;

  public ForgottenPasswordFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ForgottenPasswordApi get() {
    return provideForgottenPassword(dataProvider.get());
  }

  /**
   * A null result throws NullPointerException, so injected ForgottenPasswordApi values are never
   * null.
   */
  public static ForgottenPasswordApi provideForgottenPassword(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideForgottenPassword(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ForgottenPasswordFactory create(Provider<l.n> dataProvider) {
    return new ForgottenPasswordFactory(dataProvider);
  }
}
