package com.fentarix.buses.travel.preview;

import android.content.Context;

import c.d.d_2;

import e.a.a_2;

/**
 * Each get() builds a new JourneyPolylineComposer from the Context contextProvider returns at that
 * moment. Nothing is cached.
 */
public final class PreviewHelperFactory implements d_2<JourneyPolylineComposer> {
  private final a_2<Context> contextProvider;

  public PreviewHelperFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreviewHelperFactory create(a_2<Context> contextProvider) {
    return new PreviewHelperFactory(contextProvider);
  }

  @Override
  public JourneyPolylineComposer get() {
    JourneyPolylineComposer instance = new JourneyPolylineComposer(contextProvider.get());
    return instance;
  }
}
