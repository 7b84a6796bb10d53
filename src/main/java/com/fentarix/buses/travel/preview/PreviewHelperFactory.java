/*
 * Supplies a JourneyPolylineComposer built from an Android Context, resolving the Context only
 * when get is called.
 */
package com.fentarix.buses.travel.preview;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewHelperFactory implements Factory<JourneyPolylineComposer> {
  private final Provider<Context> contextProvider;

  public PreviewHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreviewHelperFactory create(Provider<Context> contextProvider) {
    return new PreviewHelperFactory(contextProvider);
  }

  /**
   * Every call builds a new composer, asking the context provider again each time.
   */
  @Override
  public JourneyPolylineComposer get() {
    JourneyPolylineComposer instance = new JourneyPolylineComposer(contextProvider.get());
    return instance;
  }
}
