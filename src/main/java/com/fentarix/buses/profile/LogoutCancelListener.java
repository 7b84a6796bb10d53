/*
 * Handles the cancel button of a logout confirmation dialog through one shared, stateless
 * instance.
 */
package com.fentarix.buses.profile;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

    public static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

    /**
     * The which argument is ignored, so every button wired here closes the dialog, then logs the
     * profile logout-cancel analytics event.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.PROFILE_LOGOUT_CANCEL);
    }
}
