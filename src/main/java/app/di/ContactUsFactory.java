package app.di;

import com.fentarix.data.account.contactus.ContactUsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ContactUsApi from the l.n instance. Each get() resolves the provider again and calls
 * ApiProviders anew.
 */
public final class ContactUsFactory implements Factory<ContactUsApi> {
  private final Provider<l.n> dataProvider;

  public ContactUsFactory(Provider<l.n> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ContactUsApi get() {
    return provideContactUs(dataProvider.get());
  }

  public static ContactUsFactory create(Provider<l.n> dataProvider) {
    return new ContactUsFactory(dataProvider);
  }

  /**
   * A null result fails fast with NullPointerException instead of being injected.
   */
  public static ContactUsApi provideContactUs(l.n data) {
    return Preconditions.checkNotNull(ApiProviders.provideContactUs(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
