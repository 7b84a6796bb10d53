/*
 * Declares the Dagger Android injector for JourneyPreviewActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.travel.preview.JourneyPreviewActivity;
import dagger.android.AndroidInjector;

public interface JourneyPreviewActivitySubcomponent extends AndroidInjector<JourneyPreviewActivity> {

  interface Builder extends AndroidInjector.Factory<JourneyPreviewActivity> {
  }
}
