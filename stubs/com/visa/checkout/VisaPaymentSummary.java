// Host stand-in for the Visa Checkout Android SDK's com.visa.checkout.VisaPaymentSummary (not
// served): the result of a checkout, with its status name ("payment.success", "payment.cancel",
// "payment.error", "payment.failure") and call id. Parcelable, as it travels in an Intent.
package com.visa.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public final class VisaPaymentSummary implements Parcelable {
    private final String statusName;
    private final String callId;

    VisaPaymentSummary(String statusName, String callId) {
        this.statusName = statusName;
        this.callId = callId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusName);
        dest.writeString(callId);
    }

    public static final Creator<VisaPaymentSummary> CREATOR = new Creator<VisaPaymentSummary>() {
        @Override
        public VisaPaymentSummary createFromParcel(Parcel in) {
            return new VisaPaymentSummary(in.readString(), in.readString());
        }

        @Override
        public VisaPaymentSummary[] newArray(int size) {
            return new VisaPaymentSummary[size];
        }
    };
}
