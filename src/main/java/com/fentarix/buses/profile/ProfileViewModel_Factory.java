/*
 * Builds ProfileViewModel instances for Dagger. Each get() call asks every provider for a value
 * and passes four of them to the view model constructor. It then hands the fifth, a SingleLoader,
 * to BaseViewModelInjector. The constructor and the static create() only store the providers and
 * never call them, so dependencies are resolved only when get() runs.
 */
package com.fentarix.buses.profile;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.single.SingleLoader;

import app.account.AccountRepository;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<LogoutUseCase> accountProvider;

  private final Provider<AccountRepository> settingsProvider;

  private final Provider<AccountStatusUseCase> walletProvider;

  private final Provider<AppConfig> appInfoProvider;

  private final Provider<SingleLoader> baseProvider;

  public ProfileViewModel_Factory(
      Provider<LogoutUseCase> accountProvider,
      Provider<AccountRepository> settingsProvider,
      Provider<AccountStatusUseCase> walletProvider,
      Provider<AppConfig> appInfoProvider,
      Provider<SingleLoader> baseProvider) {
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.walletProvider = walletProvider;
    this.appInfoProvider = appInfoProvider;
    this.baseProvider = baseProvider;
  }

  public static ProfileViewModel_Factory create(Provider<LogoutUseCase> accountProvider,
      Provider<AccountRepository> settingsProvider, Provider<AccountStatusUseCase> walletProvider,
      Provider<AppConfig> appInfoProvider, Provider<SingleLoader> baseProvider) {
    return new ProfileViewModel_Factory(accountProvider, settingsProvider, walletProvider,
        appInfoProvider, baseProvider);
  }

  @Override
  public ProfileViewModel get() {
    // The constructor takes LogoutUseCase, AccountRepository, AccountStatusUseCase and AppConfig
    // in that order; the fields are matched to these by position, not by their names.
    ProfileViewModel newProfileViewModel = new ProfileViewModel(accountProvider.get(), settingsProvider.get(), walletProvider.get(), appInfoProvider.get());
    // This runs after construction, so the SingleLoader is set only once the object exists, and
    // the constructor cannot rely on it.
    BaseViewModelInjector.inject(newProfileViewModel, baseProvider.get());
    return newProfileViewModel;
  }
}
