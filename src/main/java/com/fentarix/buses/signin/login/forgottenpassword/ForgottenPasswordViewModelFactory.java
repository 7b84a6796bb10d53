/*
 * Builds ForgottenPasswordViewModel instances for Dagger. Each get() call takes a
 * ForgottenPasswordUseCase from its provider and passes it to the view model constructor. It then
 * hands the view model and the SingleLoader provider's value to BaseViewModelInjector. No instance
 * is kept between calls.
 */
package com.fentarix.buses.signin.login.forgottenpassword;

import app.account.ForgottenPasswordUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ForgottenPasswordViewModelFactory implements Factory<ForgottenPasswordViewModel> {

    private final Provider<ForgottenPasswordUseCase> forgottenPasswordUseCase;
    private final Provider<SingleLoader> errorReporter;

    public ForgottenPasswordViewModelFactory(
            Provider<ForgottenPasswordUseCase> forgottenPasswordUseCase,
            Provider<SingleLoader> errorReporter) {
        this.forgottenPasswordUseCase = forgottenPasswordUseCase;
        this.errorReporter = errorReporter;
    }

    public static ForgottenPasswordViewModelFactory create(
            Provider<ForgottenPasswordUseCase> forgottenPasswordUseCase,
            Provider<SingleLoader> errorReporter) {
        // Takes the same parameter order as the constructor; the two provider types differ, so
        // swapping them fails to compile.
        return new ForgottenPasswordViewModelFactory(forgottenPasswordUseCase, errorReporter);
    }

    @Override
    public ForgottenPasswordViewModel get() {
        // The use case is drawn from its provider on each call, so the binding behind that
        // provider decides whether view models share it.
        ForgottenPasswordViewModel viewModel
                = new ForgottenPasswordViewModel(forgottenPasswordUseCase.get());
        // The SingleLoader is applied after construction, so the view model constructor cannot
        // depend on it.
        BaseViewModelInjector.inject(viewModel, errorReporter.get());
        return viewModel;

    }
}
