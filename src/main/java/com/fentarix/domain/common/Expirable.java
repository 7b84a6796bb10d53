package com.fentarix.domain.common;

public interface Expirable {
    Long getExpiryTime();

    // Default implementation of the "has expiry time" check
    static final class PlaceItemDefaults {
        /**
         * This only checks presence, so zero or past expiry times still count. A null item throws.
         */
        public static boolean hasExpiryTime(Expirable item) {
            boolean hasExpiry = false;
            if(item.getExpiryTime() != null) {
                hasExpiry = true;
            }

            return hasExpiry;
        }
    }
}
