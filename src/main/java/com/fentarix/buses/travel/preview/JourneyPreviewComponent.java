package com.fentarix.buses.travel.preview;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own. Everything comes from AndroidInjector typed to JourneyPreviewFragment.
 */
public interface JourneyPreviewComponent extends AndroidInjector<JourneyPreviewFragment> {

  interface JourneyPreviewComponentBuilder extends AndroidInjector.Factory<JourneyPreviewFragment> {
  }
}
