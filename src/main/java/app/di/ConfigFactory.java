/*
 * Yields PaymentMethodsApi for injection. create wraps a Retrofit provider, and get() pulls a
 * Retrofit from it and passes that Retrofit to provideConfig, which delegates to
 * ApiProviders.provideMethodsApi and checks the result for null.
 */
package app.di;

import app.payment.PaymentMethodsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds PaymentMethodsApi from Retrofit. The provider is resolved again on each get().
 */
public final class ConfigFactory implements Factory<PaymentMethodsApi> {
  /**
   * Stored as a provider so the factory can be built without a Retrofit in hand.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public ConfigFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public PaymentMethodsApi get() {
    return provideConfig(dataProvider.get());
  }

  /**
   * Callable without a factory instance. A null from ApiProviders ends in NullPointerException
   * with the fixed message instead of being returned.
   */
  public static PaymentMethodsApi provideConfig(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideMethodsApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new ConfigFactory(dataProvider);
  }
}
