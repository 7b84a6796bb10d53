/*
 * Builds SplashViewModel instances for Dagger. Nine providers are stored at construction. Each
 * get() call draws one value from each of the first eight and passes them positionally to the
 * SplashViewModel constructor. It then hands the new view model and the ninth provider's
 * SingleLoader to BaseViewModelInjector. No instance is kept, so every call returns a separate
 * view model, and each provider's own binding decides whether the dependencies inside it are
 * shared.
 */
package com.fentarix.buses.splash;

import app.account.AccountRepository;
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase;
import app.init.InitLoader;
import app.stop.repository.StopRepository;
import app.tickets.repo.TicketRepository;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseApplication;
import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.data.init.InitApi;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {

    private final Provider<InitLoader> initLoader;
    /**
     * Supplies the TicketRepository, the constructor's second argument.
     */
    private final Provider<TicketRepository> networkMonitor;
    private final Provider<AppPreferences> appConfigRepository;
    /**
     * Supplies the InitApi, passed fourth.
     */
    private final Provider<InitApi> appInitializer;
    /**
     * Supplies the StopRepository, passed fifth.
     */
    private final Provider<StopRepository> analyticsTracker;
    private final Provider<BaseApplication> application;
    /**
     * Supplies the RemoteActivateTicketUseCase, passed seventh.
     */
    private final Provider<RemoteActivateTicketUseCase> sessionManager;
    private final Provider<AccountRepository> authRepository;
    /**
     * Not a constructor argument; used only in the injection step after construction.
     */
    private final Provider<SingleLoader> errorReporter;

    public SplashViewModelFactory(
            Provider<InitLoader> initLoader,
            Provider<TicketRepository> networkMonitor,
            Provider<AppPreferences> appConfigRepository,
            Provider<InitApi> appInitializer,
            Provider<StopRepository> analyticsTracker,
            Provider<BaseApplication> application,
            Provider<RemoteActivateTicketUseCase> sessionManager,
            Provider<AccountRepository> authRepository,
            Provider<SingleLoader> errorReporter) {
        this.initLoader = initLoader;
        this.networkMonitor = networkMonitor;
        this.appConfigRepository = appConfigRepository;
        this.appInitializer = appInitializer;
        this.analyticsTracker = analyticsTracker;
        this.application = application;
        this.sessionManager = sessionManager;
        this.authRepository = authRepository;
        this.errorReporter = errorReporter;
    }

    /**
     * Takes the same parameter order as the constructor; all nine types differ, so a swapped
     * argument fails to compile rather than wiring the wrong dependency.
     */
    public static SplashViewModelFactory create(
            Provider<InitLoader> initLoader,
            Provider<TicketRepository> networkMonitor,
            Provider<AppPreferences> appConfigRepository,
            Provider<InitApi> appInitializer,
            Provider<StopRepository> analyticsTracker,
            Provider<BaseApplication> application,
            Provider<RemoteActivateTicketUseCase> sessionManager,
            Provider<AccountRepository> authRepository,
            Provider<SingleLoader> errorReporter
    ) {
        return new SplashViewModelFactory(
                initLoader,
                networkMonitor,
                appConfigRepository,
                appInitializer,
                analyticsTracker,
                application,
                sessionManager,
                authRepository,
                errorReporter
        );
    }

    @Override
    public SplashViewModel get() {
        // Arguments must stay in the constructor's order: InitLoader, TicketRepository,
        // AppPreferences, InitApi, StopRepository, BaseApplication, RemoteActivateTicketUseCase,
        // AccountRepository.
        SplashViewModel viewModel = new SplashViewModel(
                initLoader.get(),
                networkMonitor.get(),
                appConfigRepository.get(),
                appInitializer.get(),
                analyticsTracker.get(),
                application.get(),
                sessionManager.get(),
                authRepository.get());
        // The SingleLoader reaches the view model only here, after construction, so nothing in the
        // constructor can use it.
        BaseViewModelInjector.inject(viewModel, errorReporter.get());
        return viewModel;
    }
}
