// Host stand-in for the Visa Checkout Android SDK's com.visa.checkout.PurchaseInfo and
// PurchaseInfo.PurchaseInfoBuilder (not served): the amount and texts of a checkout. Parcelable, as
// it travels in an Intent.
package com.visa.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class PurchaseInfo implements Parcelable {
    final BigDecimal total;
    final String currency;
    final String description;
    final String reviewMessage;

    private PurchaseInfo(BigDecimal total, String currency, String description, String reviewMessage) {
        this.total = total;
        this.currency = currency;
        this.description = description;
        this.reviewMessage = reviewMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total == null ? null : total.toPlainString());
        dest.writeString(currency);
        dest.writeString(description);
        dest.writeString(reviewMessage);
    }

    public static final Creator<PurchaseInfo> CREATOR = new Creator<PurchaseInfo>() {
        @Override
        public PurchaseInfo createFromParcel(Parcel in) {
            String total = in.readString();
            return new PurchaseInfo(total == null ? null : new BigDecimal(total), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public PurchaseInfo[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    };

    public static final class PurchaseInfoBuilder {
        private final BigDecimal total;
        private final String currency;
        private String description;
        private String reviewMessage;

        public PurchaseInfoBuilder(BigDecimal total, String currency) {
            this.total = total;
            this.currency = currency;
        }

        public PurchaseInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public PurchaseInfoBuilder setReviewMessage(String reviewMessage) {
            this.reviewMessage = reviewMessage;
            return this;
        }

        public PurchaseInfo build() {
            return new PurchaseInfo(total, currency, description, reviewMessage);
        }
    }
}
