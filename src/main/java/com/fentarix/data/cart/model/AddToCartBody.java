/*
 * Immutable request body naming a ticket, its price and a quantity, with equals and hashCode
 * comparing all three fields by value.
 */
package com.fentarix.data.cart.model;

import com.squareup.moshi.JsonClass;

@JsonClass(
    generateAdapter = true
)
public final class AddToCartBody {
    private final int ticketId;
    private final double price;
    private final int quantity;

    public final int getTicketId() {
        return this.ticketId;
    }

    public final double getPrice() {
        return this.price;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public AddToCartBody(int ticketId,
                         double price,
                         int quantity) {
        this.ticketId = ticketId;
        this.price = price;
        this.quantity = quantity;
    }

    public String toString() {
        return "AddToCartBody(ticketId=" + this.ticketId + ", price=" + this.price + ", quantity=" + this.quantity + ")";
    }

    /**
     * Combines fields with multiplier 31: ticketId 7, price 0.0 (hash 0) and quantity 2 give
     * (7*31+0)*31+2 = 6729.
     */
    public int hashCode() {
        int result = this.ticketId;
        result = result * 31 + Double.valueOf(this.price).hashCode();
        result = result * 31 + this.quantity;
        return result;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AddToCartBody) {
                AddToCartBody body = (AddToCartBody)o;
                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which keeps equals consistent with the Double hash used above.
                if (this.ticketId == body.ticketId && Double.compare(this.price, body.price) == 0 && this.quantity == body.quantity) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
