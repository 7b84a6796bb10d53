/*
 * Builds TermsAndConditionsViewModel instances for Dagger. Each get() call draws a SignUpUseCase
 * and an AppConfig from their providers and passes them to the view model constructor in that
 * order. It then gives the view model and a SingleLoader to BaseViewModelInjector. Every call
 * yields a new view model.
 */
package com.fentarix.buses.signin.login.termsandconditions;

import app.account.SignUpUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class TermsAndConditionsViewModelFactory implements Factory<TermsAndConditionsViewModel> {

    private final Provider<SignUpUseCase> signUpUseCase;
    /**
     * Supplies an AppConfig, which becomes the constructor's second argument.
     */
    private final Provider<AppConfig> termsRepository;
    private final Provider<SingleLoader> errorReporter;

    public TermsAndConditionsViewModelFactory(
            Provider<SignUpUseCase> signUpUseCase,
            Provider<AppConfig> termsRepository,
            Provider<SingleLoader> errorReporter) {
        this.signUpUseCase = signUpUseCase;
        this.termsRepository = termsRepository;
        this.errorReporter = errorReporter;
    }

    public static TermsAndConditionsViewModelFactory create(
            Provider<SignUpUseCase> signUpUseCase,
            Provider<AppConfig> termsRepository,
            Provider<SingleLoader> errorReporter) {
        return new TermsAndConditionsViewModelFactory(signUpUseCase, termsRepository, errorReporter);
    }

    @Override
    public TermsAndConditionsViewModel get() {
        // The order is fixed by the constructor: the sign-up use case first, then the AppConfig.
        TermsAndConditionsViewModel viewModel
                = new TermsAndConditionsViewModel(signUpUseCase.get(), termsRepository.get());
        // This runs after construction, so the SingleLoader is not available inside the
        // constructor.
        BaseViewModelInjector.inject(viewModel, errorReporter.get());
        return viewModel;

    }
}
