/*
 * Fills the injectable field of an OpCoLicensesActivity: injectMembers reads the AppConfig
 * provider and passes the value to the static injectAppInfo, which assigns it to
 * remotePreferences.
 */
package com.fentarix.buses.profile.license;

import dagger.MembersInjector;

import com.fentarix.domain.common.AppConfig;

import javax.inject.Provider;

public final class OpCoLicensesActivity_MembersInjector implements MembersInjector<OpCoLicensesActivity> {
  private final Provider<AppConfig> appInfoProvider;

  public OpCoLicensesActivity_MembersInjector(Provider<AppConfig> appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<OpCoLicensesActivity> create(Provider<AppConfig> appInfoProvider) {
    return new OpCoLicensesActivity_MembersInjector(appInfoProvider);
  }

  @Override
  public void injectMembers(OpCoLicensesActivity instance) {
    injectAppInfo(instance, appInfoProvider.get());
  }

  /**
   * Being static, this can be called with any AppConfig without going through the provider; it
   * only assigns the field, with no null check.
   */
  public static void injectAppInfo(OpCoLicensesActivity instance, AppConfig appInfo) {
    instance.remotePreferences = appInfo;
  }
}
