package com.fentarix.buses.whatsnew;

import c.d.d_2;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.single.SingleLoader;

import e.a.a_2;

public final class WhatsNewViewModelFactory implements d_2<WhatsNewViewModel> {
  private final a_2<AppPreferences> preferencesProvider;

  private final a_2<SingleLoader> messageBusProvider;

  public WhatsNewViewModelFactory(a_2<AppPreferences> preferencesProvider,
      a_2<SingleLoader> messageBusProvider) {
    this.preferencesProvider = preferencesProvider;
    this.messageBusProvider = messageBusProvider;
  }

  public static WhatsNewViewModelFactory create(a_2<AppPreferences> preferencesProvider,
      a_2<SingleLoader> messageBusProvider) {
    return new WhatsNewViewModelFactory(preferencesProvider, messageBusProvider);
  }

  /**
   * Every call returns a new view model.
   */
  @Override
  public WhatsNewViewModel get() {
    // Only preferences go to the constructor. The SingleLoader is injected after construction, as
    // in the journey preview factory.
    WhatsNewViewModel instance = new WhatsNewViewModel(preferencesProvider.get());
    BaseViewModelInjector.inject(instance, messageBusProvider.get());
    return instance;
  }
}
