/*
 * Creates a ChoosePasswordViewModel through its no-argument constructor on every get() call. It
 * then passes the view model with the SingleLoader provider's value to BaseViewModelInjector and
 * returns a new instance each time.
 */
package com.fentarix.buses.signin.login.choosepassword;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class ChoosePasswordViewModelFactory implements Factory<ChoosePasswordViewModel> {

    private final Provider<SingleLoader> errorReporter;

    public ChoosePasswordViewModelFactory(Provider<SingleLoader> errorReporter) {
        this.errorReporter = errorReporter;
    }

    public static ChoosePasswordViewModelFactory create(Provider<SingleLoader> errorReporter) {
        return new ChoosePasswordViewModelFactory(errorReporter);
    }

    @Override
    public ChoosePasswordViewModel get() {
        ChoosePasswordViewModel viewModel = new ChoosePasswordViewModel();
        // This is the only dependency the view model receives, and it arrives only after
        // construction has finished.
        BaseViewModelInjector.inject(viewModel, errorReporter.get());
        return viewModel;

    }
}
