/*
 * Builds EngineeringModeViewModel for Dagger from nine providers. Eight of them feed the view
 * model constructor, and the ninth, a SingleLoader, is handed to BaseViewModelInjector after
 * construction. The constructor and create() only keep the providers, and each get() call resolves
 * all of them and returns a new view model. Field names do not name their types, so the wiring is
 * by position: the n-th field supplies the n-th constructor argument.
 */
package com.fentarix.buses.profile.engineeringmode;

import dagger.internal.Factory;

import app.tickets.repo.TicketRepository;
import app.util2.EnvironmentSettings;
import core.modules.data.usecase.LogoutUseCase;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.data.wallet.WalletItemRepository;
import com.fentarix.domain.common.AppFlags;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.BusOperator;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class EngineeringModeViewModel_Factory implements Factory<EngineeringModeViewModel> {
  /**
   * Holds the FeatureFlags provider despite its name and feeds the first constructor argument.
   */
  private final Provider<FeatureFlags> environmentProvider;

  private final Provider<AppFlags> configProvider;

  /**
   * Supplies AppPreferences, the third constructor argument.
   */
  private final Provider<AppPreferences> featureFlagsProvider;

  /**
   * Supplies the TicketRepository, the fourth constructor argument.
   */
  private final Provider<TicketRepository> prefsProvider;

  private final Provider<LogoutUseCase> accountProvider;

  private final Provider<EnvironmentSettings> deviceProvider;

  private final Provider<BusOperator> sessionProvider;

  private final Provider<WalletItemRepository> walletProvider;

  private final Provider<SingleLoader> baseProvider;

  public EngineeringModeViewModel_Factory(Provider<FeatureFlags> environmentProvider,
      Provider<AppFlags> configProvider, Provider<AppPreferences> featureFlagsProvider,
      Provider<TicketRepository> prefsProvider, Provider<LogoutUseCase> accountProvider,
      Provider<EnvironmentSettings> deviceProvider, Provider<BusOperator> sessionProvider,
      Provider<WalletItemRepository> walletProvider, Provider<SingleLoader> baseProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.prefsProvider = prefsProvider;
    this.accountProvider = accountProvider;
    this.deviceProvider = deviceProvider;
    this.sessionProvider = sessionProvider;
    this.walletProvider = walletProvider;
    this.baseProvider = baseProvider;
  }

  /**
   * Takes its parameters in the same order as the constructor and adds no caching, so each call
   * yields a distinct factory.
   */
  public static EngineeringModeViewModel_Factory create(
      Provider<FeatureFlags> environmentProvider, Provider<AppFlags> configProvider,
      Provider<AppPreferences> featureFlagsProvider, Provider<TicketRepository> prefsProvider,
      Provider<LogoutUseCase> accountProvider, Provider<EnvironmentSettings> deviceProvider,
      Provider<BusOperator> sessionProvider, Provider<WalletItemRepository> walletProvider,
      Provider<SingleLoader> baseProvider) {
    return new EngineeringModeViewModel_Factory(environmentProvider, configProvider, featureFlagsProvider, prefsProvider, accountProvider, deviceProvider, sessionProvider, walletProvider, baseProvider);
  }

  @Override
  public EngineeringModeViewModel get() {
    // The arguments are FeatureFlags, AppFlags, AppPreferences, TicketRepository, LogoutUseCase,
    // EnvironmentSettings, BusOperator and WalletItemRepository, read from environmentProvider
    // through walletProvider in field order.
    EngineeringModeViewModel newEngineeringModeViewModel = new EngineeringModeViewModel(environmentProvider.get(), configProvider.get(), featureFlagsProvider.get(), prefsProvider.get(), accountProvider.get(), deviceProvider.get(), sessionProvider.get(), walletProvider.get());
    // The SingleLoader arrives only after construction, so nothing in the view model constructor
    // can use it.
    BaseViewModelInjector.inject(newEngineeringModeViewModel, baseProvider.get());
    return newEngineeringModeViewModel;
  }
}
