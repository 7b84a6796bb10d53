/*
 * Creates ChangeEmailViewModel for Dagger. Each get() builds the view model from the
 * ChangeAccountInfoUseCase provider, then passes the SingleLoader to BaseViewModelInjector.
 * create() and the constructor just store both providers, so every lookup is deferred until get()
 * is called.
 */
package com.fentarix.buses.profile.myaccount.changeemail;

import app.account.ChangeAccountInfoUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<ChangeAccountInfoUseCase> accountProvider;

  private final Provider<SingleLoader> baseProvider;

  public ChangeEmailViewModel_Factory(Provider<ChangeAccountInfoUseCase> accountProvider,
      Provider<SingleLoader> baseProvider) {
    this.accountProvider = accountProvider;
    this.baseProvider = baseProvider;
  }

  public static ChangeEmailViewModel_Factory create(
      Provider<ChangeAccountInfoUseCase> accountProvider, Provider<SingleLoader> baseProvider) {
    return new ChangeEmailViewModel_Factory(accountProvider, baseProvider);
  }

  @Override
  public ChangeEmailViewModel get() {
    ChangeEmailViewModel newChangeEmailViewModel = new ChangeEmailViewModel(accountProvider.get());
    // This runs after the constructor, so the view model cannot use the SingleLoader while it is
    // being constructed.
    BaseViewModelInjector.inject(newChangeEmailViewModel, baseProvider.get());
    return newChangeEmailViewModel;
  }
}
