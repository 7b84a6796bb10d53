/*
 * Creates AboutAppViewModel for Dagger in two steps on each get(): it constructs the view model
 * from the AppConfig provider, then passes the SingleLoader to BaseViewModelInjector. The
 * constructor and create() only store the providers, so nothing is resolved until get() runs.
 */
package com.fentarix.buses.profile.about;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class AboutAppViewModel_Factory implements Factory<AboutAppViewModel> {
  private final Provider<AppConfig> appInfoProvider;

  private final Provider<SingleLoader> baseProvider;

  public AboutAppViewModel_Factory(Provider<AppConfig> appInfoProvider,
      Provider<SingleLoader> baseProvider) {
    this.appInfoProvider = appInfoProvider;
    this.baseProvider = baseProvider;
  }

  public static AboutAppViewModel_Factory create(Provider<AppConfig> appInfoProvider,
      Provider<SingleLoader> baseProvider) {
    return new AboutAppViewModel_Factory(appInfoProvider, baseProvider);
  }

  @Override
  public AboutAppViewModel get() {
    AboutAppViewModel newAboutAppViewModel = new AboutAppViewModel(appInfoProvider.get());
    // Injection comes after construction, so the SingleLoader is not yet set while the constructor
    // runs.
    BaseViewModelInjector.inject(newAboutAppViewModel, baseProvider.get());
    return newAboutAppViewModel;
  }
}
