// Stand-in for the Google Places SDK's LocationBias: an area autocomplete should prefer; the
// stand-in client ranks nearer places first.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
