/*
 * Contract for items with a nullable Long timestamp. The nested helper reports whether a timestamp
 * is set by testing it against null.
 */
package com.fentarix.domain.common;

public interface Timestamped {
    Long getTimestamp();

    // Default implementation of the "has timestamp" check
    static final class TimestampedDefaults {
        public static boolean hasTimestamp(Timestamped item) {
            boolean hasTimestamp = false;
            if(item.getTimestamp() != null) {
                hasTimestamp = true;
            }

            return hasTimestamp;
        }
    }
}
