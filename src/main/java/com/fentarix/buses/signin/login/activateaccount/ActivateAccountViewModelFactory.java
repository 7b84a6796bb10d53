/*
 * Builds ActivateAccountViewModel instances for Dagger. The four providers are stored at
 * construction. Each get() call draws one value from each of them and passes the account
 * repository and the two use cases to the view model constructor. It then hands the new view model
 * and a SingleLoader to BaseViewModelInjector. Nothing is cached, so every call returns a separate
 * view model.
 */
package com.fentarix.buses.signin.login.activateaccount;

import app.account.AccountRepository;
import app.account.ActivateAccountUseCase;
import app.account.ResendActivationUseCase;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ActivateAccountViewModelFactory implements Factory<ActivateAccountViewModel> {

    private final Provider<AccountRepository> accountRepository;
    private final Provider<ActivateAccountUseCase> activateAccountUseCase;
    /**
     * Supplies the ResendActivationUseCase, which becomes the constructor's third argument.
     */
    private final Provider<ResendActivationUseCase> verifyAccountUseCase;
    /**
     * Not a constructor argument; its value reaches the view model only through
     * BaseViewModelInjector.
     */
    private final Provider<SingleLoader> errorReporter;

    public ActivateAccountViewModelFactory(
            Provider<AccountRepository> accountRepository,
            Provider<ActivateAccountUseCase> activateAccountUseCase,
            Provider<ResendActivationUseCase> verifyAccountUseCase,
            Provider<SingleLoader> errorReporter) {
        this.accountRepository = accountRepository;
        this.activateAccountUseCase = activateAccountUseCase;
        this.verifyAccountUseCase = verifyAccountUseCase;
        this.errorReporter = errorReporter;
    }

    public static ActivateAccountViewModelFactory create(
            Provider<AccountRepository> accountRepository,
            Provider<ActivateAccountUseCase> activateAccountUseCase,
            Provider<ResendActivationUseCase> verifyAccountUseCase,
            Provider<SingleLoader> errorReporter) {
        return new ActivateAccountViewModelFactory(
                accountRepository,
                activateAccountUseCase,
                verifyAccountUseCase,
                errorReporter);
    }

    @Override
    public ActivateAccountViewModel get() {
        // Arguments are positional: the repository, then the activation use case, then the
        // resend-activation use case.
        ActivateAccountViewModel viewModel =
                new ActivateAccountViewModel(
                        accountRepository.get(),
                        activateAccountUseCase.get(),
                        verifyAccountUseCase.get()
                );
        // Injection runs after construction, so the view model constructor cannot use what
        // BaseViewModelInjector supplies.
        BaseViewModelInjector.inject(viewModel, this.errorReporter.get());
        return viewModel;

    }
}
