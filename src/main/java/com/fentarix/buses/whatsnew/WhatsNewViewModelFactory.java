/*
 * Supplies a WhatsNewViewModel by first constructing it with AppPreferences and then handing it,
 * together with a SingleLoader, to BaseViewModelInjector. Both providers are stored unresolved and
 * are queried only when get runs.
 */
package com.fentarix.buses.whatsnew;

import dagger.internal.Factory;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.single.SingleLoader;

import javax.inject.Provider;

public final class WhatsNewViewModelFactory implements Factory<WhatsNewViewModel> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<SingleLoader> messageBusProvider;

  public WhatsNewViewModelFactory(Provider<AppPreferences> preferencesProvider,
      Provider<SingleLoader> messageBusProvider) {
    this.preferencesProvider = preferencesProvider;
    this.messageBusProvider = messageBusProvider;
  }

  public static WhatsNewViewModelFactory create(Provider<AppPreferences> preferencesProvider,
      Provider<SingleLoader> messageBusProvider) {
    return new WhatsNewViewModelFactory(preferencesProvider, messageBusProvider);
  }

  @Override
  public WhatsNewViewModel get() {
    WhatsNewViewModel instance = new WhatsNewViewModel(preferencesProvider.get());
    // The SingleLoader is not a constructor argument; this call is its only route into the view
    // model, so it must follow construction.
    BaseViewModelInjector.inject(instance, messageBusProvider.get());
    return instance;
  }
}
