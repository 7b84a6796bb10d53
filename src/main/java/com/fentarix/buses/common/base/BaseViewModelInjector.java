package com.fentarix.buses.common.base;

import com.fentarix.domain.common.single.SingleLoader;

/**
 * Sets the members every view model gets from BaseViewModel. The view model factories call it
 * after the constructor, as Dagger's members injectors do.
 */
public final class BaseViewModelInjector {
  private BaseViewModelInjector() {
  }

  public static void inject(BaseViewModel instance, SingleLoader postExecutionThread) {
    instance.postExecutionThread = postExecutionThread;
  }
}
