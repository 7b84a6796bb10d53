// Host stand-in for the Visa Checkout Android SDK's com.visa.checkout.Profile and
// Profile.ProfileBuilder (not served): the merchant settings of a checkout. Parcelable, as it
// travels in an Intent.
package com.visa.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public final class Profile implements Parcelable {
    final String apiKey;
    final String environment;
    final String displayName;
    final String locale;
    final String countryCode;
    final String[] acceptedBillingRegions;

    private Profile(String apiKey, String environment, String displayName, String locale,
            String countryCode, String[] acceptedBillingRegions) {
        this.apiKey = apiKey;
        this.environment = environment;
        this.displayName = displayName;
        this.locale = locale;
        this.countryCode = countryCode;
        this.acceptedBillingRegions = acceptedBillingRegions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiKey);
        dest.writeString(environment);
        dest.writeString(displayName);
        dest.writeString(locale);
        dest.writeString(countryCode);
        dest.writeStringArray(acceptedBillingRegions);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.createStringArray());
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public static final class ProfileBuilder {
        private final String apiKey;
        private final String environment;
        private String displayName;
        private String locale;
        private String countryCode;
        private String[] acceptedBillingRegions;

        public ProfileBuilder(String apiKey, String environment) {
            this.apiKey = apiKey;
            this.environment = environment;
        }

        public ProfileBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public ProfileBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public ProfileBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public ProfileBuilder setAcceptedBillingRegions(String[] acceptedBillingRegions) {
            this.acceptedBillingRegions = acceptedBillingRegions;
            return this;
        }

        public Profile build() {
            return new Profile(apiKey, environment, displayName, locale, countryCode, acceptedBillingRegions);
        }
    }
}
