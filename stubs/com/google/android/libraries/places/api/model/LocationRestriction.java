// Stand-in for the Google Places SDK's LocationRestriction: an area autocomplete results must lie
// in; the stand-in client drops places outside it.
package com.google.android.libraries.places.api.model;

public interface LocationRestriction {
}
