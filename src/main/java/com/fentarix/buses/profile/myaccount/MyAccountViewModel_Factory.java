/*
 * Produces MyAccountViewModel for Dagger. get() constructs the view model from the
 * AccountRepository and MarketingPreferencesUseCase providers, then hands the SingleLoader to
 * BaseViewModelInjector. The constructor and create() only hold the providers, so resolution waits
 * until get() and is repeated on each call.
 */
package com.fentarix.buses.profile.myaccount;

import app.account.AccountRepository;
import app.account.MarketingPreferencesUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<AccountRepository> accountProvider;

  /**
   * Despite its name, this supplies the MarketingPreferencesUseCase, the second constructor
   * argument.
   */
  private final Provider<MarketingPreferencesUseCase> emailProvider;

  private final Provider<SingleLoader> baseProvider;

  public MyAccountViewModel_Factory(Provider<AccountRepository> accountProvider,
      Provider<MarketingPreferencesUseCase> emailProvider, Provider<SingleLoader> baseProvider) {
    this.accountProvider = accountProvider;
    this.emailProvider = emailProvider;
    this.baseProvider = baseProvider;
  }

  public static MyAccountViewModel_Factory create(Provider<AccountRepository> accountProvider,
      Provider<MarketingPreferencesUseCase> emailProvider, Provider<SingleLoader> baseProvider) {
    return new MyAccountViewModel_Factory(accountProvider, emailProvider, baseProvider);
  }

  @Override
  public MyAccountViewModel get() {
    MyAccountViewModel newMyAccountViewModel = new MyAccountViewModel(accountProvider.get(), emailProvider.get());
    // Base injection follows construction, so the SingleLoader is absent while the constructor
    // runs.
    BaseViewModelInjector.inject(newMyAccountViewModel, baseProvider.get());
    return newMyAccountViewModel;
  }
}
