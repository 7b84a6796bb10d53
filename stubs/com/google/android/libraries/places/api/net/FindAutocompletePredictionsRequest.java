// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest: the typed query with the
// area, country, session and cancellation settings the app gives it.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.LocationRestriction;

public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final LocationBias locationBias;
    private final LocationRestriction locationRestriction;
    private final String country;
    private final AutocompleteSessionToken sessionToken;
    private final CancellationToken cancellationToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.query = builder.query;
        this.locationBias = builder.locationBias;
        this.locationRestriction = builder.locationRestriction;
        this.country = builder.country;
        this.sessionToken = builder.sessionToken;
        this.cancellationToken = builder.cancellationToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public LocationBias getLocationBias() {
        return locationBias;
    }

    public LocationRestriction getLocationRestriction() {
        return locationRestriction;
    }

    public String getCountry() {
        return country;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public CancellationToken getCancellationToken() {
        return cancellationToken;
    }

    /**
     * This builder lacks the SDK's setCountries, setOrigin and type filters, so at most one
     * country can be set and no origin distance is given.
     */
    public static final class Builder {

        private String query;
        private LocationBias locationBias;
        private LocationRestriction locationRestriction;
        private String country;
        private AutocompleteSessionToken sessionToken;
        private CancellationToken cancellationToken;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setLocationBias(LocationBias locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public Builder setLocationRestriction(LocationRestriction locationRestriction) {
            this.locationRestriction = locationRestriction;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder setCancellationToken(CancellationToken cancellationToken) {
            this.cancellationToken = cancellationToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
