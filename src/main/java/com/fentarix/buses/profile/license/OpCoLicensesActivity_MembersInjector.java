package com.fentarix.buses.profile.license;

import dagger.MembersInjector;

import com.fentarix.domain.common.AppConfig;

/**
 * Writes the AppConfig into remotePreferences, so that field must stay visible within this
 * package.
 */
public final class OpCoLicensesActivity_MembersInjector implements MembersInjector<OpCoLicensesActivity> {
  public static void injectAppInfo(OpCoLicensesActivity instance, AppConfig appInfo) {
    instance.remotePreferences = appInfo;
  }
}
