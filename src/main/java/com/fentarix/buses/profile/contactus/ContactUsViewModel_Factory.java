/*
 * Supplies ContactUsViewModel to Dagger. get() builds the view model from the AppConfig and
 * SupportDetailsUseCase providers, in that constructor order, then injects the SingleLoader
 * through BaseViewModelInjector. The constructor and create() only store the three providers, so
 * each get() call resolves them anew and returns a new view model.
 */
package com.fentarix.buses.profile.contactus;

import dagger.internal.Factory;

import app.account.SupportDetailsUseCase;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ContactUsViewModel_Factory implements Factory<ContactUsViewModel> {
  private final Provider<AppConfig> appInfoProvider;

  private final Provider<SupportDetailsUseCase> feedbackProvider;

  private final Provider<SingleLoader> baseProvider;

  public ContactUsViewModel_Factory(Provider<AppConfig> appInfoProvider,
      Provider<SupportDetailsUseCase> feedbackProvider, Provider<SingleLoader> baseProvider) {
    this.appInfoProvider = appInfoProvider;
    this.feedbackProvider = feedbackProvider;
    this.baseProvider = baseProvider;
  }

  public static ContactUsViewModel_Factory create(Provider<AppConfig> appInfoProvider,
      Provider<SupportDetailsUseCase> feedbackProvider, Provider<SingleLoader> baseProvider) {
    return new ContactUsViewModel_Factory(appInfoProvider, feedbackProvider, baseProvider);
  }

  @Override
  public ContactUsViewModel get() {
    // feedbackProvider supplies the SupportDetailsUseCase, which is the second constructor
    // argument.
    ContactUsViewModel newContactUsViewModel = new ContactUsViewModel(appInfoProvider.get(), feedbackProvider.get());
    // Base dependencies are set after construction, so the constructor cannot rely on the
    // SingleLoader.
    BaseViewModelInjector.inject(newContactUsViewModel, baseProvider.get());
    return newContactUsViewModel;
  }
}
