/*
 * Creates an AddNameViewModel with a no-argument constructor on every get() call, then passes it
 * with the SingleLoader provider's value to BaseViewModelInjector; nothing is cached.
 */
package com.fentarix.buses.signin.login.addname;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class AddNameViewModelFactory implements Factory<AddNameViewModel> {

    private final Provider<SingleLoader> errorReporter;

    public AddNameViewModelFactory(Provider<SingleLoader> errorReporter) {
        this.errorReporter = errorReporter;
    }

    public static AddNameViewModelFactory create(Provider<SingleLoader> errorReporter) {
        return new AddNameViewModelFactory(errorReporter);
    }

    @Override
    public AddNameViewModel get() {
        // The constructor takes no parameters, so the SingleLoader can only arrive through the
        // injection step below.
        AddNameViewModel viewModel = new AddNameViewModel();
        BaseViewModelInjector.inject(viewModel, errorReporter.get());
        return viewModel;

    }
}
