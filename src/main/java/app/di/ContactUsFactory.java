/*
 * Yields ContactUsApi for injection by way of ApiProviders.provideSupportApi. create wraps the
 * Retrofit provider, and get() resolves it and hands the Retrofit to the static provideContactUs.
 */
package app.di;

import com.fentarix.data.account.contactus.ContactUsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ContactUsApi from the Retrofit instance. Each get() resolves the provider again and calls
 * ApiProviders anew.
 */
public final class ContactUsFactory implements Factory<ContactUsApi> {
  /**
   * Kept as a provider, so constructing the factory needs no Retrofit yet.
   */
  private final Provider<retrofit2.Retrofit> dataProvider;

  public ContactUsFactory(Provider<retrofit2.Retrofit> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ContactUsApi get() {
    return provideContactUs(dataProvider.get());
  }

  public static ContactUsFactory create(Provider<retrofit2.Retrofit> dataProvider) {
    return new ContactUsFactory(dataProvider);
  }

  /**
   * Callable without a factory instance. A null result throws NullPointerException with the fixed
   * message instead of being returned.
   */
  public static ContactUsApi provideContactUs(retrofit2.Retrofit data) {
    return Preconditions.checkNotNull(ApiProviders.provideSupportApi(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
