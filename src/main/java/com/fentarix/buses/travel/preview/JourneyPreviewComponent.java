package com.fentarix.buses.travel.preview;

import c.c.b_2;

/**
 * Declares no members of its own. Everything comes from b_2 typed to JourneyPreviewFragment.
 */
public interface JourneyPreviewComponent extends b_2<JourneyPreviewFragment> {

  interface JourneyPreviewComponentBuilder extends b_2.a_2<JourneyPreviewFragment> {
  }
}
