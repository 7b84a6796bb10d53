/*
 * Immutable request body for a ticket transfer that carries two ids, userId and walletId, and is
 * written by a Moshi generated adapter. Equality compares both ids, and the hash combines them in
 * a fixed order.
 */
package com.fentarix.data.wallet.model;

import com.squareup.moshi.JsonClass;

/**
 * Запрос на передачу билета другому пользователю
 */
@JsonClass(
    generateAdapter = true
)
public final class TransferTicketBody {
    private final int userId;
    private final int walletId;

    public final int getUserId() {
        return this.userId;
    }

    public final int getWalletId() {
        return this.walletId;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof TransferTicketBody) {
                TransferTicketBody body = (TransferTicketBody)other;
                if(this.userId == body.userId && this.walletId == body.walletId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For userId 2 and walletId 5 this gives 2 * 31 + 5 = 67. Swapping them gives 5 * 31 + 2 =
        // 157, so the order of the ids matters.
        return this.userId * 31 + this.walletId;
    }

    public String toString() {
        return "TransferTicketBody(userId=" + this.userId + ", walletId=" + this.walletId + ")";
    }

    public TransferTicketBody(int userId, int walletId) {
        this.userId = userId;
        this.walletId = walletId;
    }
}
