// Host stand-in for play-services-wallet com.google.android.gms.wallet.WalletConstants (not
// served): the price status a TransactionInfo is built with.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int TOTAL_PRICE_STATUS_FINAL = 3;

    private WalletConstants() {
    }
}
