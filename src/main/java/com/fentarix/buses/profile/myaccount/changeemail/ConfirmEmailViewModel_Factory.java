/*
 * Creates ConfirmEmailViewModel for Dagger from two use cases, ConfirmEmailChangeUseCase and then
 * ChangeAccountInfoUseCase, and afterwards hands the SingleLoader to BaseViewModelInjector. The
 * constructor and create() only keep the three providers; each get() resolves them again and
 * returns a new view model.
 */
package com.fentarix.buses.profile.myaccount.changeemail;

import app.account.ChangeAccountInfoUseCase;
import app.account.ConfirmEmailChangeUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ConfirmEmailViewModel_Factory implements Factory<ConfirmEmailViewModel> {
  private final Provider<ConfirmEmailChangeUseCase> confirmProvider;

  private final Provider<ChangeAccountInfoUseCase> accountProvider;

  private final Provider<SingleLoader> baseProvider;

  public ConfirmEmailViewModel_Factory(Provider<ConfirmEmailChangeUseCase> confirmProvider,
      Provider<ChangeAccountInfoUseCase> accountProvider, Provider<SingleLoader> baseProvider) {
    this.confirmProvider = confirmProvider;
    this.accountProvider = accountProvider;
    this.baseProvider = baseProvider;
  }

  public static ConfirmEmailViewModel_Factory create(
      Provider<ConfirmEmailChangeUseCase> confirmProvider,
      Provider<ChangeAccountInfoUseCase> accountProvider, Provider<SingleLoader> baseProvider) {
    return new ConfirmEmailViewModel_Factory(confirmProvider, accountProvider, baseProvider);
  }

  @Override
  public ConfirmEmailViewModel get() {
    // Argument order matters: confirmProvider comes first and accountProvider second, matching the
    // view model constructor.
    ConfirmEmailViewModel newConfirmEmailViewModel = new ConfirmEmailViewModel(confirmProvider.get(), accountProvider.get());
    // The SingleLoader is set only after construction, so the constructor cannot rely on it.
    BaseViewModelInjector.inject(newConfirmEmailViewModel, baseProvider.get());
    return newConfirmEmailViewModel;
  }
}
